/*
 * Runnable that restores the right move indicator's alpha to 1.0 without touching visibility.
 */
package com.galrovel.drig3d;

class RightIndicatorShowRunnable implements Runnable {
    final Drig3DActivity activity;

    RightIndicatorShowRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.moveRightIndicatorImageView).setAlpha(1.0f);
    }
}
