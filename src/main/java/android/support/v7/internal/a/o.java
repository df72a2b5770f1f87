/*
 * Holds one tab's listener, tag, icon, text, content description and custom view, plus the
 * position set through a(int). The icon, text, custom view and content description setters store
 * the value and, once the position is 0 or more, call a.u.c with it; while g is still -1 only the
 * field changes. Resource-id overloads resolve through a.k's resources, a.h() or a LayoutInflater
 * and then delegate to the value setters, and select() passes this tab to the j's selectTab.
 */
package android.support.v7.internal.a;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;

public class o extends ActionBar.Tab {

    private ActionBar.TabListener b;
    private View h;
    private Drawable d;
    // Owning action bar
    final j a;
    // Tab position, -1 when not set
    private int g = -1;
    private Object c;
    private CharSequence e;
    private CharSequence f;

    public o(j actionbar) {
        this.a = actionbar;
    }

    @Override
    public Object getTag() {
        return this.c;
    }

    @Override
    public ActionBar.Tab setTag(Object obj) {
        this.c = obj;
        return this;
    }

    public ActionBar.TabListener a() {
        return this.b;
    }

    @Override
    public ActionBar.Tab setTabListener(ActionBar.TabListener callback) {
        this.b = callback;
        return this;
    }

    @Override
    public View getCustomView() {
        return this.h;
    }

    @Override
    public ActionBar.Tab setCustomView(View view) {
        this.h = view;
        if (this.g >= 0) {
            this.a.u.c(this.g);
        }
        return this;
    }

    @Override
    public ActionBar.Tab setCustomView(int layoutResId) {
        // Inflated without a parent, so the view comes back unattached and goes through
        // setCustomView(View).
        return setCustomView(LayoutInflater.from(this.a.getThemedContext()).inflate(layoutResId, null));
    }

    @Override
    public Drawable getIcon() {
        return this.d;
    }

    @Override
    public int getPosition() {
        return this.g;
    }

    /**
     * The only writer of g besides its initializer; once it stores a non-negative value, the
     * setters start calling a.u.c.
     */
    public void a(int position) {
        this.g = position;
    }

    @Override
    public CharSequence getText() {
        return this.e;
    }

    @Override
    public ActionBar.Tab setIcon(Drawable icon) {
        this.d = icon;
        if (this.g >= 0) {
            this.a.u.c(this.g);
        }
        return this;
    }

    @Override
    public ActionBar.Tab setIcon(int resId) {
        return setIcon(this.a.h().a(resId));
    }

    @Override
    public ActionBar.Tab setText(CharSequence text) {
        this.e = text;
        if (this.g >= 0) {
            this.a.u.c(this.g);
        }
        return this;
    }

    @Override
    public ActionBar.Tab setText(int resId) {
        // getText keeps any styling in the string resource, unlike getString.
        return setText(this.a.k.getResources().getText(resId));
    }

    @Override
    public void select() {
        this.a.selectTab(this);
    }

    @Override
    public ActionBar.Tab setContentDescription(int resId) {
        return setContentDescription(this.a.k.getResources().getText(resId));
    }

    @Override
    public ActionBar.Tab setContentDescription(CharSequence contentDesc) {
        this.f = contentDesc;
        if (this.g >= 0) {
            this.a.u.c(this.g);
        }
        return this;
    }

    @Override
    public CharSequence getContentDescription() {
        return this.f;
    }
}
