/*
 * This is the cardboard counterpart to revealing a loaded reel. It shows both eye images, hides
 * both placeholders and pauses the three dot animators. Because they are left paused,
 * ViewerTogglePlaybackRunnable later resumes them instead of restarting them.
 */
package com.galrovel.drig3d;

import android.view.View;

class ViewerPauseAnimationRunnable implements Runnable {

    /**
     * The runnable that posted this task.
     */
    final ViewerOnLoadedRunnable parent;

    ViewerPauseAnimationRunnable(final ViewerOnLoadedRunnable onLoadedRunnable) {
        this.parent = onLoadedRunnable;
    }

    @Override
    public void run() {
        parent.activity.leftImage.setVisibility(View.VISIBLE);
        parent.activity.rightImage.setVisibility(View.VISIBLE);
        parent.activity.findViewById(R.id.viewer_leftImageView_placeholder_container).setVisibility(View.GONE);
        parent.activity.findViewById(R.id.viewer_rightImageView_placeholder_container).setVisibility(View.GONE);
        // Pausing keeps each animator's current point, so a later resume continues from it.
        parent.activity.leftDotAnimator.pause();
        parent.activity.leftDotContainerAnimator.pause();
        parent.activity.rightDotAnimator.pause();
    }

}
