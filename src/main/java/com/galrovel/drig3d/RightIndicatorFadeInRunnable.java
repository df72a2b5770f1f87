/*
 * Runnable that sets the right move indicator to full opacity immediately, with no animation
 * involved.
 */
package com.galrovel.drig3d;

class RightIndicatorFadeInRunnable implements Runnable {
    final Drig3DActivity activity;

    RightIndicatorFadeInRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.moveRightIndicatorImageView).setAlpha(1.0f);
    }
}
