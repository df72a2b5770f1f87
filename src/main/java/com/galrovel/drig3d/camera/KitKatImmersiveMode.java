/*
 * Drives system UI visibility through View flags on Honeycomb and later. The constructor turns the
 * options into flags for the shown state, flags for the hidden state and a mask; hide and show
 * only post those flags, and the change listener registered by enableImmersive updates visible and
 * notifies the listener. Before Jelly Bean the action bar and fullscreen window flag change along
 * with them.
 */
package com.galrovel.drig3d.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/** Immersive mode implementation for Honeycomb+ devices. */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class KitKatImmersiveMode extends SimpleImmersiveMode {

    /**
     * Changes only in the change callback, so isVisible lags behind hide and show until the system
     * reports back.
     */
    boolean visible = true;
    private View.OnSystemUiVisibilityChangeListener visibilityListener =
            new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int systemUiVisibility) {
                    // System UI went hidden: hide the action bar too on pre-Jelly Bean devices.
                    if ( (mask & systemUiVisibility) != 0) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            activity.getActionBar().hide();
                            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                        listener.onVisibilityChanged(false);
                        visible = false;
                    } else {
                        // System UI came back: restore the visible flags and the action bar.
                        view.setSystemUiVisibility(visibleFlags);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            activity.getActionBar().show();
                            activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }

                        listener.onVisibilityChanged(true);
                        visible = true;
                    }
                }
            };

    int visibleFlags = 0;
    private int hiddenFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    /**
     * Bits whose presence in a reported visibility counts as hidden: low profile always, plus
     * hide-navigation when that option is set.
     */
    int mask = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    protected KitKatImmersiveMode(Activity activity, View view, int flags) {
        super(activity, view, flags);

        if ( (this.flags & FLAG_HIDE_STATUS_BAR) != 0) {
            visibleFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            hiddenFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        // FLAG_HIDE_NAVIGATION is 6, which includes the bit of FLAG_HIDE_STATUS_BAR, so flags 2
        // also enter here: 2 & 6 = 2, non-zero.
        if ( (this.flags & FLAG_HIDE_NAVIGATION) != 0) {
            visibleFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            hiddenFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            mask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    @Override
    public void enableImmersive() {
        view.setOnSystemUiVisibilityChangeListener(visibilityListener);
    }

    @Override
    public void hide() {
        view.setSystemUiVisibility(hiddenFlags);
    }

    @Override
    public void show() {
        view.setSystemUiVisibility(visibleFlags);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }
}
