/*
 * Makes the backward-incline indicator VISIBLE; HideInclinedBackwardIndicatorRunnable and
 * HideInclinedBackwardIndicatorTask set it back to INVISIBLE.
 */
package com.galrovel.drig3d;

import android.view.View;

class ShowInclinedBackwardIndicatorRunnable implements Runnable {
    final Drig3DActivity activity;

    ShowInclinedBackwardIndicatorRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.inclined_backward_indicator).setVisibility(View.VISIBLE);
    }
}
