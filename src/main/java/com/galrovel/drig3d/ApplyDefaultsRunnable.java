package com.galrovel.drig3d;

/**
 * Lets applyDefaults be posted to a handler or a view and run later.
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
