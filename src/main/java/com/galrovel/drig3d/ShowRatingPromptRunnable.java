/*
 * Acts only when a camera manager exists and is disabled. If the manager is not syncing, a
 * settings-view refresh is posted to the UI handler; otherwise a connection-failed dialog may be
 * shown.
 */
package com.galrovel.drig3d;

import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.ui.support.DialogFactory;

class ShowRatingPromptRunnable implements Runnable {
    final Drig3DActivity activity;

    ShowRatingPromptRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.cameraManager != null && !activity.cameraManager.enabled) {
            if (!activity.cameraManager.syncing) {
                activity.uiHandler.post(new DelayedOuterCallRunnable(this));
            } else if (ContextPrefs.getInstance(activity.getApplicationContext()).isTourCompleted() &&
                    ContextPrefs.getInstance(activity.getApplicationContext()).getGuideCounter() > 10) {

                // The dialog needs a completed tour and a guide counter above 10; a counter of 10
                // shows nothing, while 11 shows the dialog.
                DialogFactory.createConnectionFailedDialog(activity).show();

            }
        }
    }
}
