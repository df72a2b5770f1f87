/*
 * Runnable that dims the right move indicator to alpha 0.5 and leaves its visibility as it is.
 */
package com.galrovel.drig3d;

class RightIndicatorDimRunnable implements Runnable {
    final Drig3DActivity activity;

    RightIndicatorDimRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.moveRightIndicatorImageView).setAlpha(0.5f);
    }
}
