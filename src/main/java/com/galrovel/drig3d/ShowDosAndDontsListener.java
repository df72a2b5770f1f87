package com.galrovel.drig3d;

import android.view.View;

/**
 * A helper class that handles a button click by transitioning to the
 * dos and don'ts slide
 */
class ShowDosAndDontsListener implements View.OnClickListener {
    final HelpOverlayFragment fragment;

    ShowDosAndDontsListener(HelpOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Forward step from the scene mode slide. It clears handAnimationActive, so the hand stops
        // repeating.
        fragment.showDosAndDonts(v, false);
    }
}
