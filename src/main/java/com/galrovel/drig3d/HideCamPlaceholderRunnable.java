/*
 * Hides the camera placeholder container with GONE, so it also gives up its layout space;
 * ShowCamPlaceholderRunnable reverses this.
 */
package com.galrovel.drig3d;

import android.view.View;

class HideCamPlaceholderRunnable implements Runnable {
    final Drig3DActivity activity;

    HideCamPlaceholderRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.camPlaceholderImageContainer).setVisibility(View.GONE);
    }
}
