/*
 * Has the same effect as HideTiltLeftIndicatorRunnable: the left-tilt indicator becomes INVISIBLE
 * and keeps its layout space.
 */
package com.galrovel.drig3d;

import android.view.View;

class HideTiltLeftIndicatorTask implements Runnable {
    final Drig3DActivity activity;

    HideTiltLeftIndicatorTask(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.tilt_left_indicator).setVisibility(View.INVISIBLE);
    }
}
