/*
 * Makes the forward-incline indicator VISIBLE; HideInclinedForwardIndicatorRunnable sets it back
 * to INVISIBLE while keeping its space.
 */
package com.galrovel.drig3d;

import android.view.View;

class ShowInclinedForwardIndicatorRunnable implements Runnable {
    final Drig3DActivity activity;

    ShowInclinedForwardIndicatorRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.inclined_forward_indicator).setVisibility(View.VISIBLE);
    }
}
