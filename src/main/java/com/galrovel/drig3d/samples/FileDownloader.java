/*
 * Copies the resource at a URL into a file at destPath. It then runs the success callback if the
 * whole copy completed, or the failure callback if any step threw; either callback may be null.
 * startAfter does this on a new thread, and startNow on the caller's thread.
 */
package com.galrovel.drig3d.samples;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import com.galrovel.drig3d.storage.ArchiveUtil;

public class FileDownloader {

  String url;
  String destPath;
  Runnable onSuccess;
  Runnable onFailure;

  public FileDownloader(String url, String destPath, Runnable onSuccess, Runnable onFailure) {
    this.url = url;
    this.destPath = destPath;
    this.onSuccess = onSuccess;
    this.onFailure = onFailure;
  }

  public void startAfter(int delay) {
    new Thread(new DelayedDownload(this, delay)).start();
  }

  public void startNow() {
    download();
  }

  final void download() {
    boolean isSuccessful = false;
    InputStream in = null;
    OutputStream out = null;

    try {
      URL url = new URL(this.url);
      URLConnection conection = url.openConnection();
      conection.connect();
      // download the file
      in = new BufferedInputStream(url.openStream(), 2048);
      out = new FileOutputStream(this.destPath);

      // Copies in 1024-byte chunks until read returns -1 at the end of the stream; a read may
      // return fewer bytes than the buffer holds, so only count bytes are written.
      byte data[] = new byte[1024];
      int count = 0;
      while ((count = in.read(data)) != -1) {
        out.write(data, 0, count);
      }
      out.flush();
      out.close();
      in.close();
      // Set only after the copy, the flush and both closes finish; an exception before this point
      // counts the download as failed.
      isSuccessful = true;
    } catch (Exception ex) {
      // failure is reported through onFailure below
    } finally {
      ArchiveUtil.closeQuietly(in, out);
    }

    // Callbacks run after the streams are released, on the same thread that ran the copy.
    if (isSuccessful) {
      if (this.onSuccess != null)
        this.onSuccess.run();
    } else {
      if (this.onFailure != null)
        this.onFailure.run();
    }
  }
}
