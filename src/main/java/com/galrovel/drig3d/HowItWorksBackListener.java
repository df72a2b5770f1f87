package com.galrovel.drig3d;

import android.view.View;

/**
 * A helper class that handles a button click and dismisses the 'How it works'
 * info screen to bring us back to the starting screen
 */
class HowItWorksBackListener implements View.OnClickListener {
    final HelpOverlayFragment fragment;

    HowItWorksBackListener(HelpOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns to the welcome slide, and switchHowItWorksScreen resumes the welcome hider
        // cycle.
        fragment.switchHowItWorksScreen(v, true);
    }
}
