/*
 * A TimeInterpolator that ignores elapsed time and returns 0.5, so any animator using it holds its
 * value halfway between start and end for the whole run.
 */
package com.galrovel.drig3d;

import android.animation.TimeInterpolator;

/**
 * A simple constant interpolator that always returns 0.5
 */
class ConstantHalfInterpolator implements TimeInterpolator {
    final HelpOverlayFragment fragment;

    ConstantHalfInterpolator(HelpOverlayFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public float getInterpolation(float input) {
        return 0.5f;
    }
}
