/*
 * Runnable that restores the left move indicator's alpha to 1.0. A hidden indicator stays hidden.
 */
package com.galrovel.drig3d;

class LeftIndicatorShowRunnable implements Runnable {
    final Drig3DActivity activity;

    LeftIndicatorShowRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.moveLeftIndicatorImageView).setAlpha(1.0f);
    }
}
