/*
 * Runnable that makes the left move indicator invisible. INVISIBLE keeps its layout space, so
 * neighbouring views do not shift.
 */
package com.galrovel.drig3d;

import android.view.View;

class LeftIndicatorHideRunnable implements Runnable {
    final Drig3DActivity activity;

    LeftIndicatorHideRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.moveLeftIndicatorImageView).setVisibility(View.INVISIBLE);
    }
}
