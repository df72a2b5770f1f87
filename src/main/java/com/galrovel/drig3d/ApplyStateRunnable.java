package com.galrovel.drig3d;

class ApplyStateRunnable implements Runnable {
    final Drig3DActivity activity;

    ApplyStateRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shows the gallery clue and the attractions button again, unless either is GONE.
        activity.setGalleryClueVisible(true);
        activity.setAttractionsVisible(true);
    }
}
