/*
 * Has the same effect as HideInclinedBackwardIndicatorRunnable: it sets the backward-incline
 * indicator INVISIBLE, and the indicator keeps its layout space.
 */
package com.galrovel.drig3d;

import android.view.View;

class HideInclinedBackwardIndicatorTask implements Runnable {
    final Drig3DActivity activity;

    HideInclinedBackwardIndicatorTask(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.inclined_backward_indicator).setVisibility(View.INVISIBLE);
    }
}
