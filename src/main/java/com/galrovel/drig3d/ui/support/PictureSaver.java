/*
 * A camera picture callback that writes the delivered JPEG bytes to the file named by
 * CameraPreviewSurfaceView.createOutputFile from the owner's captureAngle. Whatever happens, it
 * then sets owner.capturing back to 0 and restarts the preview.
 */
package com.galrovel.drig3d.ui.support;

import android.hardware.Camera;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.galrovel.drig3d.storage.ArchiveUtil;

class PictureSaver implements Camera.PictureCallback {
	final CameraPreviewSurfaceView owner;
	
	PictureSaver(CameraPreviewSurfaceView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File pictureFile = CameraPreviewSurfaceView.createOutputFile(CameraPreviewSurfaceView.captureType, this.owner.captureAngle);
		FileOutputStream fos = null;
		try {
			// With no file nothing is written; the finally block still clears capturing and
			// restarts the preview.
			if (pictureFile == null) {
				return;
			}
			fos = new FileOutputStream(pictureFile);
			fos.write(data);
			// The finally block closes the stream again. Closing an already closed
			// FileOutputStream does nothing, and the second close covers a failed write.
			fos.close();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			ArchiveUtil.closeQuietly(fos);
			owner.capturing = 0;
			// The camera stops its preview after taking a picture, so it must be restarted before
			// the next capture.
			camera.startPreview();
		}
	}
};
