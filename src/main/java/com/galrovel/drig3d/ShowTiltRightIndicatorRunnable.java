/*
 * Makes the right-tilt indicator VISIBLE; HideTiltRightIndicatorRunnable and
 * HideTiltRightIndicatorTask hide it again with INVISIBLE.
 */
package com.galrovel.drig3d;

import android.view.View;

class ShowTiltRightIndicatorRunnable implements Runnable {
    final Drig3DActivity activity;

    ShowTiltRightIndicatorRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.tilt_right_indicator).setVisibility(View.VISIBLE);
    }
}
