/*
 * Runnable that sets the left move indicator to full opacity at once; nothing is animated here.
 */
package com.galrovel.drig3d;

class LeftIndicatorFadeInRunnable implements Runnable {
    final Drig3DActivity activity;

    LeftIndicatorFadeInRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.moveLeftIndicatorImageView).setAlpha(1.0f);
    }
}
