/*
 * Has the same effect as HideTiltRightIndicatorRunnable: the right-tilt indicator becomes
 * INVISIBLE and keeps its layout space.
 */
package com.galrovel.drig3d;

import android.view.View;

class HideTiltRightIndicatorTask implements Runnable {
    final Drig3DActivity activity;

    HideTiltRightIndicatorTask(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.tilt_right_indicator).setVisibility(View.INVISIBLE);
    }
}
