package com.galrovel.drig3d.capture;

import android.content.Intent;

import com.galrovel.drig3d.storage.ProjectArchives;

/**
 * Waits for every frame worker, then saves, packs and writes the GIF while raising the progress
 * value.
 */
class GifFinishTask implements Runnable {
    final GifCreator creator;
    final int threadCount;

    GifFinishTask(GifCreator creator, int threadCount) {
        this.creator=creator;
        this.threadCount=threadCount;
    }

    @Override
    public void run() {

        try {
            // All frames must be rewritten before the session XML and archive are made from them.
            for (int i = 0 ; i< threadCount; i++) {
                creator.threads[i].join();
            }

            creator.saveXml(creator.storage);
            creator.queueEntry.progress = 0.65f;


            ProjectArchives.packProject(creator.storage.getIncubDir().getPath(), creator.archivePath);

            creator.queueEntry.progress = 0.9f;

            // A GIF failure is swallowed, so progress still reaches 1.0 and the entry is finished.
            try {
                GifCreator.writeGif(creator.context, creator.storage, creator.storage.getIncubDir().getPath(), creator.archiveName, creator.session, true);
            } catch (Exception e) {
            }
            creator.queueEntry.progress = 1.0f;
            // finished lets GifQueue.removeFinished drop this entry.
            creator.queueEntry.finished = true;


        } catch (Exception e3) {
            e3.printStackTrace();
            // A failed save or pack leaves the queue too.
            creator.queueEntry.finished = true;
        } finally {
            // Thumbnails reload and the gallery refresh broadcast is sent even when the steps
            // above failed.
            if (ThumbnailManager.instance != null) {
                ThumbnailManager.instance.reload();
                ThumbnailManager.instance.isLoaded = true;
            }

            if (creator.context != null) {
                Intent i = new Intent();
                i.setAction("com.galrovel.drig3d.REFRESH_GALLERY");
                creator.context.sendBroadcast(i);
            }
        }
    }
}
