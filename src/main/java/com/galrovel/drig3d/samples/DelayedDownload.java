/*
 * Waits the given number of milliseconds on the running thread, then starts the download; a zero
 * or negative delay skips the wait.
 */
package com.galrovel.drig3d.samples;

class DelayedDownload implements Runnable {

  final FileDownloader downloader;
  final int delay;

  DelayedDownload(FileDownloader downloader, int delay) {
    this.downloader = downloader;
    this.delay = delay;
  }

  public void run() {
    if (this.delay > 0) {
      try {
        Thread.sleep(this.delay);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    this.downloader.download();
  }
}
