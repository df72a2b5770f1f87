package com.galrovel.drig3d;

import android.view.View;

/**
 * Handle a click on the final button and start the shoot mode
 */
class FinishHelpListener implements View.OnClickListener {
    final HelpOverlayFragment fragment;

    FinishHelpListener(HelpOverlayFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Removes the overlay view and, for a Drig3DActivity host, starts capture.
     */
    @Override
    public void onClick(View v) {
        // remove our overlay
        fragment.finishHelp(v);

    }
}
