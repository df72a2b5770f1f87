/*
 * Shows the activity's modes-menu settings button, if its current layout has one.
 */
package com.galrovel.drig3d;

import android.view.View;

class ShowModesMenuSettingsButtonRunnable implements Runnable {
    final Drig3DActivity activity;

    ShowModesMenuSettingsButtonRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View modesMenuSettingsButton = activity.findViewById(R.id.modesMenuSettingsButton);
        // findViewById returns null when no view in the layout has this id; the button is then
        // skipped instead of throwing.
        if (modesMenuSettingsButton != null) {
            modesMenuSettingsButton.setVisibility(View.VISIBLE);
        }
    }
}
