/*
 * Sets the backward-incline indicator INVISIBLE so it keeps its layout space;
 * ShowInclinedBackwardIndicatorRunnable makes it VISIBLE again.
 */
package com.galrovel.drig3d;

import android.view.View;

class HideInclinedBackwardIndicatorRunnable implements Runnable {
    final Drig3DActivity activity;

    HideInclinedBackwardIndicatorRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.inclined_backward_indicator).setVisibility(View.INVISIBLE);
    }
}
