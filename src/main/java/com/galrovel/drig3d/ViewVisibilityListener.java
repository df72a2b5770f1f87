package com.galrovel.drig3d;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.galrovel.drig3d.camera.ContextPrefs;

/**
 * Sets the visibility of the animated view once its animation ends:
 * visible if it ended at fraction 0 and the mode is not 4, else invisible
 */
class ViewVisibilityListener implements Animator.AnimatorListener {
    final Drig3DActivity activity;

    ViewVisibilityListener(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Assumes an ObjectAnimator whose target is a View; any other type throws
        // ClassCastException.
        if (((ObjectAnimator) animation).getTarget() != null) {
            // A reversed run ends at fraction 0. Only then is the view shown, and not in mode 4;
            // every other ending hides it.
            if (((ObjectAnimator) animation).getAnimatedFraction() == 0f
                    && ContextPrefs.instance.getMode() != 4) {
                ((View) ((ObjectAnimator) animation).getTarget()).setVisibility(View.VISIBLE);
            } else {
                ((View) ((ObjectAnimator) animation).getTarget()).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
