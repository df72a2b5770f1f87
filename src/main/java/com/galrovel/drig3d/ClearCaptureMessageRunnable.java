package com.galrovel.drig3d;

/**
 * Clears the five hint indicators, in a fixed order, through the activity's static hint keys.
 */
class ClearCaptureMessageRunnable implements Runnable {
    final Drig3DActivity activity;

    ClearCaptureMessageRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.clearHint(Drig3DActivity.hintDirection);
        this.activity.clearHint(Drig3DActivity.hintTryingDirection);
        this.activity.clearHint(Drig3DActivity.hintInclined);
        this.activity.clearHint(Drig3DActivity.hintTilted);
        this.activity.clearHint(Drig3DActivity.hintDebug);
    }
}
