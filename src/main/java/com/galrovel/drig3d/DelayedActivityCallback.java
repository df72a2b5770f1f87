package com.galrovel.drig3d;

import android.app.Activity;

/**
 * Simple runnable that calls back into the activity from the help overlay
 */
class DelayedActivityCallback implements Runnable {
    final HelpOverlayFragment fragment;

    DelayedActivityCallback(HelpOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // If the fragment has been detached by now, getActivity returns null, the instanceof check
        // fails and nothing happens.
        Activity a = fragment.getActivity();
        if (a instanceof Drig3DActivity) {
            ((Drig3DActivity) a).stopCamera();
        }
    }
}
