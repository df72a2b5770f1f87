/*
 * Second step of GalleryPostRunnable: tells the gallery adapter that its data changed, so the grid
 * redraws from the adapter's current contents.
 */
package com.galrovel.drig3d;

class NotifyDataSetChangedRunnable implements Runnable {
    final GalleryPostRunnable parent;

    NotifyDataSetChangedRunnable(GalleryPostRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.adapter.notifyDataSetChanged();
    }
}
