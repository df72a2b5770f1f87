/*
 * Coordinates downloading the sample catalogue and individual sample archives. refreshIfStale
 * fetches the catalogue into a temporary file on a background thread and then hands over to
 * ThumbnailSyncTask. startDownload matches a thumbnail to its catalogue entry and starts its
 * archive download. In-flight thumbnails stay in downloads until DownloadCompletionHandler removes
 * them. One shared instance is created on the first request.
 */
package com.galrovel.drig3d.samples;

import android.content.Context;

import com.galrovel.drig3d.Main;
import com.galrovel.drig3d.capture.Thumbnail;
import com.galrovel.drig3d.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class SampleManager {
  
  static SampleManager instance;

  private static final String TAG = "SampleManager";
  
  private static final String SAMPLES_XML_URL = "http://datastore.example/samples/samples.xml";
  private static final String SAMPLES_XML_NAME = "samples.xml";
  private static final String TEMP_SAMPLE_XML_NAME = "sample.xml";
  private static final int REFRESH_INTERVAL_MS = 60 * 1000 * 60 * 4;
  /**
   * Two minutes in milliseconds, 60 * 1000 * 2 = 120000, is the shortest gap allowed between
   * catalogue refreshes.
   */
  private static final int MIN_REFRESH_INTERVAL_MS = 60 * 1000 * 2;

  Context context;  
  StorageManager fileStorage;
  Main main;
  ArrayList downloads;
  Date lastRefresh;
  
  private Runnable refreshTask = new ThumbnailSyncTask(this);

  private SampleManager(Context context, Main main) {
    this.context = context;
    this.lastRefresh = null;
    this.fileStorage = new StorageManager(context);
    this.downloads = new ArrayList();
    this.main = main;
  }

  /**
   * Only the first call's context and main are kept; once the instance exists, later arguments are
   * ignored.
   */
  public static SampleManager getInstance(Context context, Main main) {
    if (instance == null) {
      instance = new SampleManager(context, main);
    }
    return instance;
  }

  /**
   * Thumbnails are compared by filePath, so two separate Thumbnail objects for the same local file
   * count as one download.
   */
  public boolean isDownloading(Thumbnail srcThumbnail) {
    if (downloads != null) {
      synchronized(downloads) {
        for (Iterator iterator = downloads.iterator(); iterator.hasNext();) {
          Thumbnail downloadingThumbnail = (Thumbnail) iterator.next();
          if (downloadingThumbnail.filePath.equals(srcThumbnail.filePath))
            return true;
        }
      }
    }
    
    return false;
  }

  /**
   * Returns true only when a download starts. It returns false when the thumbnail is null, the
   * catalogue is missing, no entry matches, or the file is already downloading. The first entry
   * whose d3dPath ends with the thumbnail's base file name is used, and its archive is written to
   * the thumbnail's filePath after a 100 ms delay on a new thread.
   */
  public boolean startDownload(Thumbnail srcThumbnail, Runnable onSuccess, Runnable onFailure) {
    ArrayList samples = SampleInfo.loadSamples(false, this);
    if (srcThumbnail != null && samples != null) {
      // Holding the lock across the check and the add stops two callers from both starting the
      // same file; isDownloading locks the same monitor again, which Java allows.
      synchronized (downloads) {
        for (int i = 0; i < samples.size(); i++) {
          SampleInfo sample = (SampleInfo) samples.get(i);
          if (sample.d3dPath.endsWith(new File(srcThumbnail.fileName).getName())) {
            if (!isDownloading(srcThumbnail)) {
              downloads.add(srcThumbnail);
              srcThumbnail.isDownloading = true;
              FileDownloader fileDownloader = new FileDownloader(sample.d3dPath,
                  srcThumbnail.filePath, new DownloadCompletionHandler(
                      this, srcThumbnail, onSuccess, true), 
                      new DownloadCompletionHandler(this, srcThumbnail,
                          onFailure, false));
              fileDownloader.startAfter(100);
              return true;
            } else {
              return false;
            }
          }
        }
      }
    }

    return false;
  }

  public void refreshIfStale() {
    Date now = new Date();
    // For example, a call 90 seconds after the last refresh is ignored, while a call after 150
    // seconds starts a new fetch.
    if (lastRefresh == null || (now.getTime() - lastRefresh.getTime() > MIN_REFRESH_INTERVAL_MS)) {
      // The drig3d.samples.url system property overrides the default catalogue address; the
      // failure callback is null, so a failed fetch leaves the old catalogue in place.
      FileDownloader fileDownloader = new FileDownloader(System.getProperty("drig3d.samples.url", SAMPLES_XML_URL), getTempSamplesFile().getPath(), refreshTask, null);
      fileDownloader.startAfter(1500);
      // The time is recorded when the fetch is scheduled, so a failed fetch still blocks retries
      // for the whole interval.
      lastRefresh = now;
    }
  }

  final File getTempSamplesFile() {
    return new File(fileStorage.getSourceDir(), TEMP_SAMPLE_XML_NAME);
  }
  
  public File getSamplesFile() {
    return new File(fileStorage.getSourceDir(), SAMPLES_XML_NAME);
  }
}
