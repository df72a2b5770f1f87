/*
 * Handles system UI visibility through window flags alone, for devices below Honeycomb.
 * enableImmersive lets the window extend beyond the screen unless MODE_PRESERVE_STATUS_BAR is set.
 * hide and show toggle the fullscreen window flag when FLAG_HIDE_STATUS_BAR is set, then notify
 * the listener and update visible at once.
 */
package com.galrovel.drig3d.camera;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Implementation of immersive mode for pre-Honeycomb devices.
 */
public class SimpleImmersiveMode extends ImmersiveMode {

    private boolean visible = true;

    protected SimpleImmersiveMode(Activity activity, View view, int flags) {
        super(activity, view, flags);
    }

    @Override
    public void enableImmersive() {
        if ( (flags & MODE_PRESERVE_STATUS_BAR) == 0) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void hide() {
        // FLAG_HIDE_NAVIGATION (6) also contains this bit, so either option hides the status bar
        // here.
        if ( (flags & FLAG_HIDE_STATUS_BAR) != 0) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The listener is told even when no window flag changed.
        listener.onVisibilityChanged(false);
        visible = false;
    }

    @Override
    public void show() {
        if ( (flags & FLAG_HIDE_STATUS_BAR) != 0) {
            activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        listener.onVisibilityChanged(true);
        visible = true;
    }
}
