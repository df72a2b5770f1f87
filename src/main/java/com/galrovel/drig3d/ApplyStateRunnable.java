package com.galrovel.drig3d;

class ApplyStateRunnable implements Runnable {
    final Drig3DActivity activity;

    ApplyStateRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Plain state is applied before camera state, both with the flag set.
        activity.setGalleryClueVisible(true);
        activity.setAttractionsVisible(true);
    }
}
