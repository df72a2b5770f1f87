/*
 * One-shot layout hook: after the next global layout it unregisters itself and asks the camera
 * activity to center the mode options.
 */
package com.galrovel.drig3d;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class ModeOptionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Drig3DActivity activity;

    ModeOptionLayoutListener(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        LinearLayout modeOptionContainer = (LinearLayout) activity.findViewById(R.id.modeOptionContainer);
        // Removing the listener before centering stops the centering from running again on every
        // later layout pass.
        modeOptionContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.centerModeOptions();
    }
}
