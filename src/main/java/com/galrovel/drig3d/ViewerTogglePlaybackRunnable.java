/*
 * ViewerHideControlsRunnable posts this only when a cardboard view is present. It clears and hides
 * both eye images and the right background and shows both placeholders. Only
 * leftDotAnimator.isPaused() decides what happens to all three animators: if it is paused, as
 * ViewerPauseAnimationRunnable leaves it, all three resume; otherwise all three start.
 */
package com.galrovel.drig3d;

import android.view.View;

/**
 * Clears and hides the images, shows the placeholders and starts or resumes the dot animators.
 */
class ViewerTogglePlaybackRunnable implements Runnable {

    /**
     * A reference to the parent class.
     */
    final ViewerHideControlsRunnable parent;

    ViewerTogglePlaybackRunnable(final ViewerHideControlsRunnable hideControls) {
        this.parent = hideControls;
    }

    @Override
    public void run() {
        parent.activity.leftImage.setVisibility(View.INVISIBLE);
        parent.activity.rightImage.setVisibility(View.INVISIBLE);

        parent.activity.findViewById(R.id.viewer_leftImageView_placeholder_container).setVisibility(View.VISIBLE);
        parent.activity.findViewById(R.id.viewer_rightImageView_placeholder_container).setVisibility(View.VISIBLE);
        parent.activity.leftImage.setImageBitmap(null);
        parent.activity.leftImage.setVisibility(View.INVISIBLE);
        parent.activity.rightImage.setImageBitmap(null);
        parent.activity.rightImage.setVisibility(View.INVISIBLE);
        // Only the right background is cleared here, because ViewerHideControlsRunnable clears
        // backgroundView itself after posting this task.
        parent.activity.backgroundViewRight.setImageBitmap(null);

        // Resume continues a paused animator from where it stopped, while start plays it from the
        // beginning, so a reel paused mid-animation picks up where it was.
        if (parent.activity.leftDotAnimator.isPaused()) {
            parent.activity.leftDotAnimator.resume();
            parent.activity.leftDotContainerAnimator.resume();
            parent.activity.rightDotAnimator.resume();
        } else {
            parent.activity.leftDotAnimator.start();
            parent.activity.leftDotContainerAnimator.start();
            parent.activity.rightDotAnimator.start();
        }
    }
}
