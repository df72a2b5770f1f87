/*
 * Sets the forward-incline indicator INVISIBLE so it stays in the layout;
 * ShowInclinedForwardIndicatorRunnable makes it VISIBLE again.
 */
package com.galrovel.drig3d;

import android.view.View;

class HideInclinedForwardIndicatorRunnable implements Runnable {
    final Drig3DActivity activity;

    HideInclinedForwardIndicatorRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.inclined_forward_indicator).setVisibility(View.INVISIBLE);
    }
}
