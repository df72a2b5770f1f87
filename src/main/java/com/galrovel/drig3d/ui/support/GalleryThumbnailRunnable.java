/*
 * Holds a target image view and an item position. When run, it cancels any GalleryThumbnailTask
 * tagged on that view and starts a new one for the position, tagging the view with it.
 */
package com.galrovel.drig3d.ui.support;

import android.widget.ImageView;

class  GalleryThumbnailRunnable implements Runnable {
    ImageView target = null;
    int position;
    final GalleryAdapter adapter;

    GalleryThumbnailRunnable(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    public GalleryThumbnailRunnable configure(ImageView target, int position) {
        this.target = target;
        this.position = position;

        return this;
    }

    @Override
    public void run() {
        // cancel any earlier task attached to the target
        GalleryThumbnailTask thumbnailTask = new GalleryThumbnailTask(this.adapter).setTarget(target);
        // The view's tag is the only record of which decode task currently owns the view.
        Object oldTask = target.getTag();
        if (oldTask != null && oldTask instanceof GalleryThumbnailTask) {
            ((GalleryThumbnailTask) oldTask).cancel(true);
        }

        // sign on the target
        target.setTag(thumbnailTask);
        // The position is passed as the task's single parameter. decodeThumbnail reads it as
        // params[0].
        thumbnailTask.execute(new Integer[] { position });
    }


}
