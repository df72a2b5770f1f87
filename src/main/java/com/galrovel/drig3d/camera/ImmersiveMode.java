package com.galrovel.drig3d.camera;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Controls the visibility of the system UI around a view of an activity.
 * <p/>
 * Defines several fields describing various visibility levels of the activity, e.g. whether
 * the status bar or the navigation bar gets hidden.
 */
@SuppressWarnings("SpellCheckingInspection")
public abstract class ImmersiveMode {

	/** Keeps the window from being laid out beyond the screen limits on pre-Honeycomb devices. */
	public static final int MODE_PRESERVE_STATUS_BAR = 1;

	/** Whether to hide the status bar for this activity. */
	public static final int FLAG_HIDE_STATUS_BAR = 2;

	/** Whether to hide the Navigation bar for this activity. */
	public static final int FLAG_HIDE_NAVIGATION = 6;

    protected Activity activity;
    protected View view;
    protected int flags;
    private static VisibilityListener DEFAULT_LISTENER = new NoOpListener();
    protected VisibilityListener listener = DEFAULT_LISTENER;

    protected ImmersiveMode(Activity activity, View view, int flags) {
        this.activity = activity;
        this.view = view;
        this.flags = flags;
    }

    public static ImmersiveMode create(Activity activity, View view, int flags) {
        ImmersiveMode result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            result = new KitKatImmersiveMode(activity, view, flags);
        } else {
            result = new SimpleImmersiveMode(activity, view, flags);
        }
        return result;
    }

    public abstract void enableImmersive();
    public abstract boolean isVisible();
    public abstract void hide();
    public abstract void show();

    public void toggle() {
        if (isVisible()) {
            hide();
        } else {
            show();
        }
    }

	public void setListener(VisibilityListener listener) {
		this.listener = listener == null? DEFAULT_LISTENER : listener;
	}
}
