/*
 * Makes the camera placeholder container VISIBLE again, undoing HideCamPlaceholderRunnable, which
 * sets it GONE.
 */
package com.galrovel.drig3d;

import android.view.View;

class ShowCamPlaceholderRunnable implements Runnable {
    final Drig3DActivity activity;

    ShowCamPlaceholderRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.camPlaceholderImageContainer).setVisibility(View.VISIBLE);
    }
}
