package com.galrovel.drig3d.ui.support;

import android.hardware.Camera;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the camera's picture bytes to a file named from the owner's capture angle.
 */
class PictureSaver implements Camera.PictureCallback {
	final CameraPreviewSurfaceView owner;
	
	PictureSaver(CameraPreviewSurfaceView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File pictureFile = CameraPreviewSurfaceView.createOutputFile(CameraPreviewSurfaceView.captureType, this.owner.captureAngle);
		// With no file, this returns before the finally block, so capturing stays set and the
		// preview is not restarted.
		if (pictureFile == null) {
			return;
		}
	
		try {
			FileOutputStream fos = new FileOutputStream(pictureFile);
			fos.write(data);
			fos.close();
		} catch (FileNotFoundException ex) {
		} catch (IOException ex) {
		} finally {
			// Runs whether or not the write failed.
			owner.capturing = 0;
			camera.startPreview();
		}
	}
};
