/*
 * Finishes a sample download on the thread that ran it. For a reported success it unpacks the zip
 * into the draft directory and loads its data file, and turns the result into a failure if no reel
 * comes back. It then removes the thumbnail from the manager's active downloads, updates the
 * thumbnail's flags and marks the thumbnail manager loaded. Next it broadcasts a success or
 * failure intent and sends a matching event, and last it runs the caller's callback.
 */
package com.galrovel.drig3d.samples;

import android.content.Intent;

import com.galrovel.drig3d.capture.GifCreator;
import com.galrovel.drig3d.capture.Reel;
import com.galrovel.drig3d.capture.Thumbnail;
import com.galrovel.drig3d.capture.ThumbnailManager;
import com.galrovel.drig3d.storage.ProjectArchives;

import java.io.File;

class DownloadCompletionHandler implements Runnable {

  final SampleManager manager;

  Thumbnail sample;
  Runnable callback;
  boolean success;

  public DownloadCompletionHandler(SampleManager manager, Thumbnail sample, Runnable callback, boolean success) {
    this.manager = manager;
    this.sample = sample;
    this.callback = callback;
    this.success = success;
  }

  public void run() {
    if (success) {
      Reel reel = null;
      try {
        File draftDir = manager.fileStorage.getDraftDir();
        
        File zipFile = new File(sample.filePath);
        String zipFileName = zipFile.getName();
        // Drops the last four characters, assuming a .zip suffix: "robot.zip" gives "robot", which
        // is unpacked into draftDir/robot.
        String dataFileName = zipFileName.substring(0, zipFileName.length() - 4); //get rid of .zip
        String dataDirPath = new File(draftDir.getPath(), dataFileName).getPath();        
        File dataDir = null;
        try {
          dataDir = ProjectArchives.ensureUnzipped(zipFile.getPath(), dataDirPath);
        } catch (Exception ex1) {
          ex1.printStackTrace();
        }
        
        // Prefers the data file name and falls back to the config file name when the data file is
        // not in the unpacked directory.
        File dataFile = new File(dataDir, manager.fileStorage.getDataFileName());
        if (!dataFile.exists()) {
          dataFile = new File(dataDir, manager.fileStorage.getConfigFileName());
        }
        
        reel = GifCreator.load(dataFile);
      } catch (Exception ex2) {
        ex2.printStackTrace();
      }

      // Success now means the reel actually loaded; any exception above leaves reel null and sends
      // this run down the failure path.
      success = reel != null;
    }

    // Removing the thumbnail here lets isDownloading report false again, so the same sample can be
    // requested once more.
    synchronized(manager.downloads) {
      if (manager.downloads != null) {
        manager.downloads.remove(sample);
      }
    }

    if (sample != null) {
      if (success) {
        sample.isViewable = true;
        sample.isDownloading = false;
      } else {
        sample.isViewable = false;
        sample.isDownloading = false;
      }
    }

    if (success) {
      if (ThumbnailManager.instance != null) {
        ThumbnailManager.instance.isLoaded = true;
      }
      Intent messageEvent = new Intent();
      messageEvent.setAction("com.galrovel.drig3d.DOWNLOAD_SUCCESSFUL");
      manager.context.sendBroadcast(messageEvent);
      manager.main.sendEvent("sample", "downloaded", sample.fileName, Long.valueOf(1));
    } else {
      if (ThumbnailManager.instance != null) {
        ThumbnailManager.instance.isLoaded = true;
      }
      Intent messageEvent = new Intent();
      messageEvent.setAction("com.galrovel.drig3d.DOWNLOAD_FAILED");
      manager.context.sendBroadcast(messageEvent);
      manager.main.sendEvent("sample", "downloadFailed", sample.fileName, Long.valueOf(1));
    }

    if (callback != null)
      callback.run();
  }
}
