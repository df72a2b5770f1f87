/*
 * Runnable that launches GalleryActivity from the camera activity with an explicit intent carrying
 * no extras, so the launch can be posted and run later.
 */
package com.galrovel.drig3d;

import android.content.Intent;

/**
 * A simple class that opens the gallery activity
 */
class OpenGalleryRunnable implements Runnable {
    final Drig3DActivity activity;

    OpenGalleryRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        activity.startActivity(intent);
    }
}
