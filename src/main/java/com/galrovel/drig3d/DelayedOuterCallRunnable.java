/*
 * Posted by ShowRatingPromptRunnable; it reaches the camera activity through that runnable's field
 * and refreshes the camera settings views.
 */
package com.galrovel.drig3d;

class DelayedOuterCallRunnable implements Runnable {
    final ShowRatingPromptRunnable parent;

    DelayedOuterCallRunnable(ShowRatingPromptRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.updateCameraSettingsViews();
    }
}
