package com.galrovel.drig3d;

import android.view.View;

/**
 * A helper class that implements a click listener for the "how it works" button on the welcome slide
 */
class HowItWorksButtonListener implements View.OnClickListener {
    /**
     * Forward direction only. HowItWorksBackListener calls the same method with back set to true.
     */
    final HelpOverlayFragment fragment;

    HowItWorksButtonListener(HelpOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // switch to the howItWorks panel
        fragment.switchHowItWorksScreen(v, false);
    }
}
