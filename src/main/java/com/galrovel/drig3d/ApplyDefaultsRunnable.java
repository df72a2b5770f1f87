package com.galrovel.drig3d;

/**
 * Lets hideModesMenu(true, false) be posted to a handler and run later.
 */
class ApplyDefaultsRunnable implements Runnable {
    final Drig3DActivity activity;

    ApplyDefaultsRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideModesMenu(true, false);
    }
}
