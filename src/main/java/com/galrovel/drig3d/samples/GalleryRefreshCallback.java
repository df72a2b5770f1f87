/*
 * Runs after a thumbnail downloads successfully and, when the shared ContextPrefs instance exists,
 * flags that a new sample is available.
 */
package com.galrovel.drig3d.samples;

import com.galrovel.drig3d.camera.ContextPrefs;

class GalleryRefreshCallback implements Runnable {

  final ThumbnailSyncTask syncTask;

  GalleryRefreshCallback(ThumbnailSyncTask syncTask) {
    this.syncTask = syncTask;
  }

  public void run() {
    if (ContextPrefs.instance != null) {
      ContextPrefs.instance.setNewSample(true);
    }
  }
}
