/*
 * Sets the right-tilt indicator INVISIBLE, keeping its space; ShowTiltRightIndicatorRunnable
 * undoes this. The view must exist in the layout.
 */
package com.galrovel.drig3d;

import android.view.View;

class HideTiltRightIndicatorRunnable implements Runnable {
    final Drig3DActivity activity;

    HideTiltRightIndicatorRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.tilt_right_indicator).setVisibility(View.INVISIBLE);
    }
}
