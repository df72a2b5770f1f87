package com.galrovel.drig3d;

import android.animation.Animator;

/**
 * Helper class that puts delay on a repeating animation loops
 */
class HandAnimationListener implements Animator.AnimatorListener {
    final HelpOverlayFragment fragment;

    HandAnimationListener(HelpOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Repeats with a gap instead of looping. Each end posts a restart 600 ms later, but only while
     * handAnimationActive is set and the handler exists.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // restart after some time
        if (fragment.handAnimationActive && fragment.handler != null) {
            // restart after some time
            fragment.handler.postDelayed(new HandAnimationRepeater(this), 600L);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
