/*
 * Click handler shared by the help overlay's decorative images. It forwards each tap to the
 * fragment, which counts it toward the hint.
 */
package com.galrovel.drig3d;

import android.view.View;

class DecorativeClickListener implements View.OnClickListener {
    final HelpOverlayFragment fragment;

    DecorativeClickListener(HelpOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onDecorativeClicked(v);
    }
}
