/*
 * Back button on the scene-mode panel. It calls showSceneModeHowTo with back set, returning to how
 * it works and ending the hand loop.
 */
package com.galrovel.drig3d;

import android.view.View;

class SceneModeBackListener implements View.OnClickListener {
    final HelpOverlayFragment fragment;

    SceneModeBackListener(HelpOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSceneModeHowTo(v, true);
    }
}
