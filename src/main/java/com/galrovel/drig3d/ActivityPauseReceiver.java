/*
 * Forwards any broadcast it receives to the camera activity, which refreshes its gallery icon; the
 * intent's action and extras are ignored.
 */
package com.galrovel.drig3d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityPauseReceiver extends BroadcastReceiver {
    final Drig3DActivity activity;

    ActivityPauseReceiver(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateGalleryIcon();
    }
}
