/*
 * Runnable that makes the right move indicator invisible. INVISIBLE keeps its layout space, so
 * surrounding views keep their positions.
 */
package com.galrovel.drig3d;

import android.view.View;

class RightIndicatorHideRunnable implements Runnable {
    final Drig3DActivity activity;

    RightIndicatorHideRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.moveRightIndicatorImageView).setVisibility(View.INVISIBLE);
    }
}
