/*
 * Sets the left-tilt indicator INVISIBLE, keeping its space; ShowTiltLeftIndicatorRunnable undoes
 * this. The view must exist in the layout.
 */
package com.galrovel.drig3d;

import android.view.View;

class HideTiltLeftIndicatorRunnable implements Runnable {
    final Drig3DActivity activity;

    HideTiltLeftIndicatorRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.tilt_left_indicator).setVisibility(View.INVISIBLE);
    }
}
