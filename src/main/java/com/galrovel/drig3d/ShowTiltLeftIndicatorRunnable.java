/*
 * Makes the left-tilt indicator VISIBLE; HideTiltLeftIndicatorRunnable and
 * HideTiltLeftIndicatorTask hide it again with INVISIBLE.
 */
package com.galrovel.drig3d;

import android.view.View;

class ShowTiltLeftIndicatorRunnable implements Runnable {
    final Drig3DActivity activity;

    ShowTiltLeftIndicatorRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.tilt_left_indicator).setVisibility(View.VISIBLE);
    }
}
