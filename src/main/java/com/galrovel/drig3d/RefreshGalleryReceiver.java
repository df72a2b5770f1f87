/*
 * Reloads the gallery items on any broadcast it receives; the intent's contents are ignored, the
 * same as in ReloadGalleryReceiver.
 */
package com.galrovel.drig3d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshGalleryReceiver extends BroadcastReceiver {
    final GalleryActivity activity;

    RefreshGalleryReceiver(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadItems();
    }
}
