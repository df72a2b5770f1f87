/*
 * Implements an action mode on top of the j given to the constructor: it builds its own menu i,
 * passes itself to that menu, and forwards title, subtitle, custom view and title-optional changes
 * to a.r. The callback d is driven through e() for creation, d() for preparation and
 * onMenuItemSelected for clicks. c() acts only while a.a still refers to this instance, then nulls
 * d, so later menu events on a finished mode return false or do nothing.
 */
package android.support.v7.internal.a;

import android.content.Context;
import android.support.v7.internal.view.menu.ad;
import android.support.v7.internal.view.menu.v;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

public class n extends android.support.v7.e.a_2 implements android.support.v7.internal.view.menu.j {

    // Custom view, held weakly
    private WeakReference e;
    // Owning action bar
    final j a;
    private final Context b;
    // Callback notified of the mode's lifecycle
    private android.support.v7.e.b d;
    // Menu shown while the mode is active
    private final android.support.v7.internal.view.menu.i c;

    public n(j actionbar, Context context, android.support.v7.e.b callback) {
        this.a = actionbar;
        this.b = context;
        this.d = callback;
        // a(1) is applied to the new menu before this is handed to it as its menu.j listener,
        // which routes selections and mode changes back here.
        this.c = new android.support.v7.internal.view.menu.i(context).a(1);
        this.c.a(this);
    }

    @Override
    public MenuInflater a() {
        return new android.support.v7.internal.view.f(this.b);
    }

    @Override
    public Menu b() {
        return this.c;
    }

    // Ends this mode if it is still the active one
    @Override
    public void c() {
        if (this.a.a == this) {
            if (!j.b(this.a.I, this.a.J, false)) {
                this.a.b = this;
                this.a.c = this.d;
            } else {
                this.d.onDestroyActionMode(this);
            }
            this.d = null;
            this.a.d(false);
            this.a.r.i();
            this.a.q.a().sendAccessibilityEvent(32);
            this.a.o.setHideOnContentScrollEnabled(this.a.d_3);
            // Cleared last, so a repeated c() fails the guard above and does nothing.
            this.a.a = null;
        }
    }

    @Override
    public void d() {
        if (this.a.a == this) {
            // h() and i() bracket the callback; the finally runs i() even if onPrepareActionMode
            // throws.
            this.c.h();
            try {
                this.d.onPrepareActionMode(this, this.c);
            } finally {
                this.c.i();
            }
        }
    }

    // Lets the callback populate the menu
    public boolean e() {
        // Unlike d(), this has no active-mode check and returns the callback's own result.
        this.c.h();
        try {
            return this.d.onCreateActionMode(this, this.c);
        } finally {
            this.c.i();
        }
    }

    @Override
    public void a(View view) {
        this.a.r.setCustomView(view);
        this.e = new WeakReference(view);
    }

    @Override
    public void a(CharSequence subtitle) {
        this.a.r.setSubtitle(subtitle);
    }

    @Override
    public void b(CharSequence title) {
        this.a.r.setTitle(title);
    }

    @Override
    public void a(int resId) {
        // a(int) sets the title through b(CharSequence), and b(int) sets the subtitle through
        // a(CharSequence).
        b(this.a.k.getResources().getString(resId));
    }

    @Override
    public void b(int resId) {
        a(this.a.k.getResources().getString(resId));
    }

    @Override
    public CharSequence f() {
        return this.a.r.getTitle();
    }

    @Override
    public CharSequence g() {
        return this.a.r.getSubtitle();
    }

    @Override
    public void a(boolean optional) {
        super.a(optional);
        this.a.r.setTitleOptional(optional);
    }

    @Override
    public boolean h() {
        return this.a.r.k();
    }

    @Override
    public View i() {
        return this.e != null ? (View) this.e.get() : null;
    }

    @Override
    public boolean onMenuItemSelected(android.support.v7.internal.view.menu.i menu, MenuItem item) {
        return this.d != null ? this.d.onActionItemClicked(this, item) : false;
    }

    public void a(android.support.v7.internal.view.menu.i menu, boolean allMenusAreClosing) {
    }

    public boolean a(ad subMenu) {
        if (this.d == null) {
            return false;
        }
        if (subMenu.hasVisibleItems()) {
            // Returns true whenever d is set, but only opens a v over the submenu when it has
            // visible items.
            new v(this.a.getThemedContext(), subMenu).a();
        }
        return true;
    }

    public void b(ad menu) {
    }

    @Override
    public void onMenuModeChange(android.support.v7.internal.view.menu.i menu) {
        if (this.d != null) {
            d();
            this.a.r.a();
        }
    }
}
