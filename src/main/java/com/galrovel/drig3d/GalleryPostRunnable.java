/*
 * When run, posts a NotifyDataSetChangedRunnable to the gallery's handler, so the adapter refresh
 * runs on that handler's thread.
 */
package com.galrovel.drig3d;

class GalleryPostRunnable implements Runnable {
    final GalleryActivity activity;

    GalleryPostRunnable(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new NotifyDataSetChangedRunnable(this));
    }
}
