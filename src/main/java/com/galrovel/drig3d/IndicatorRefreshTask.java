package com.galrovel.drig3d;

/**
 * Redraws the five hint indicators, in a fixed order, from the activity's static hint fields.
 */
class IndicatorRefreshTask implements Runnable {
    final Drig3DActivity activity;

    IndicatorRefreshTask(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshIndicator(Drig3DActivity.hintDirection);
        this.activity.refreshIndicator(Drig3DActivity.hintTryingDirection);
        this.activity.refreshIndicator(Drig3DActivity.hintInclined);
        this.activity.refreshIndicator(Drig3DActivity.hintTilted);
        this.activity.refreshIndicator(Drig3DActivity.hintDebug);
    }
}
