package com.galrovel.drig3d;

import android.view.View;

/**
 * Helper class that shows the scene mode how-to slide
 */
class ShowSceneModeHowToListener implements View.OnClickListener {
    final HelpOverlayFragment fragment;

    ShowSceneModeHowToListener(HelpOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Forward step from the how-it-works panel. It also starts the repeating hand animation.
        fragment.showSceneModeHowTo(v, false);
    }
}
