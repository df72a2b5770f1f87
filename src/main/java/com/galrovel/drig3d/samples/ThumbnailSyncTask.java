/*
 * Runs after a catalogue fetch succeeds. It promotes the temporary catalogue to the real samples
 * file, forces a reparse, downloads any missing thumbnails for active samples, and broadcasts
 * gallery refresh intents.
 */
package com.galrovel.drig3d.samples;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class ThumbnailSyncTask implements Runnable {

  final SampleManager manager;

  ThumbnailSyncTask(SampleManager manager) {
    this.manager = manager;
  }

  public void run() {
    // The old samples file is deleted first so the rename can take its name; if no temp file
    // exists, the current samples file is reparsed as it is.
    if (manager.getTempSamplesFile().exists()) {
      manager.getSamplesFile().delete();
      manager.getTempSamplesFile().renameTo(manager.getSamplesFile());        
    }
    
    int thumbnailCount = 0;
    ArrayList samples = SampleInfo.loadSamples(true, manager);
    synchronized(samples) {
      for (Iterator iterator = samples.iterator(); iterator.hasNext();) {
        SampleInfo sample = (SampleInfo) iterator.next();
        if (sample.isActive) {
          String nameOfThumbNail = new File(sample.thumbNailPath).getName();
          File targetThumbNail = new File(manager.fileStorage.getTempDir(), nameOfThumbNail);
          if (!targetThumbNail.exists()) {
            FileDownloader fileDownloader = new FileDownloader(sample.thumbNailPath, targetThumbNail.getPath(), new GalleryRefreshCallback(this), null);
            // Runs synchronously on this thread, so the thumbnails are fetched one after another
            // before the broadcasts below.
            fileDownloader.startNow();
          }
          
          // Counts every active sample, including those whose thumbnail already existed, so the
          // broadcasts fire whenever at least one sample is active.
          thumbnailCount++;
        }
      }
    }

    if (thumbnailCount > 0) {
      Intent messageEvent = new Intent();
      messageEvent.setAction("com.galrovel.drig3d.REFRESH_GALLERY");
      manager.context.sendBroadcast(messageEvent);

      messageEvent = new Intent();
      messageEvent.setAction("com.galrovel.drig3d.NEW_SAMPLE_THUMBNAIL_DOWNLOADED");
      manager.context.sendBroadcast(messageEvent);
    }
  }
}
