/*
 * Hides the modes-menu settings button with INVISIBLE when run; the null check lets it run without
 * error when the current layout has no such view.
 */
package com.galrovel.drig3d;

import android.view.View;

class HideModesMenuSettingsButtonRunnable implements Runnable {
    final Drig3DActivity activity;

    HideModesMenuSettingsButtonRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View modesMenuSettingsButton = activity.findViewById(R.id.modesMenuSettingsButton);
        if (modesMenuSettingsButton != null) {
            modesMenuSettingsButton.setVisibility(View.INVISIBLE);
        }
    }
}
