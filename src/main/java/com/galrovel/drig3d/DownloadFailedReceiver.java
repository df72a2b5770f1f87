/*
 * On any broadcast it receives, shows a short failure toast and then reloads the gallery items.
 */
package com.galrovel.drig3d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class DownloadFailedReceiver extends BroadcastReceiver {
    final GalleryActivity activity;

    DownloadFailedReceiver(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(activity.getApplicationContext(),
                "Unable to download requested sample. Try again later.", Toast.LENGTH_SHORT).show();

        // Reloading after the toast rebuilds the grid from the items as they now stand.
        activity.loadItems();
    }
}
