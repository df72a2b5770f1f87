/*
 * Back button on the dos-and-don'ts panel. It calls showDosAndDonts with back set, which returns
 * to the scene-mode panel and restarts the hand animation.
 */
package com.galrovel.drig3d;

import android.view.View;

class DosAndDontsBackListener implements View.OnClickListener {
    final HelpOverlayFragment fragment;

    DosAndDontsBackListener(HelpOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDosAndDonts(v, true);
    }
}
