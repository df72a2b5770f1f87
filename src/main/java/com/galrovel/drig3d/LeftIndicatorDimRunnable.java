/*
 * Runnable that dims the left move indicator to alpha 0.5 without changing its visibility.
 */
package com.galrovel.drig3d;

class LeftIndicatorDimRunnable implements Runnable {
    final Drig3DActivity activity;

    LeftIndicatorDimRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.moveLeftIndicatorImageView).setAlpha(0.5f);
    }
}
