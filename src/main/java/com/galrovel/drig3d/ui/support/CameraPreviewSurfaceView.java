/*
 * A camera preview surface that registers itself as its own holder callback and shares capture
 * state with PictureSaver. startCapture records the angle and sets capturing to 1. When the camera
 * delivers a picture, PictureSaver gets a file name from createOutputFile using that angle, writes
 * the bytes, and sets capturing back to 0. Destroying the surface asks CameraManager to remove
 * closed sessions.
 */
package com.galrovel.drig3d.ui.support;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galrovel.drig3d.camera.CameraManager;

import java.io.File;

public class CameraPreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private static final String logTag = "CamPreviewSurfaceView";
	
	private Context context = null;
	public SurfaceHolder holder = null;		
	private Camera.PictureCallback pictureCallback = new PictureSaver(this);
	
	/**
	 * 1 from startCapture until PictureSaver has handled the picture, 0 otherwise.
	 */
	public int capturing = 0;
	public final static int captureType = 1;
	int captureAngle;
	
	public CameraPreviewSurfaceView(Context context) {
		this(context, null);
	}
	
	
	public CameraPreviewSurfaceView(Context context, Camera mCamera) {
		super(context);
	
		this.context = context;
		
		holder = getHolder();
		holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// Any failure is printed and dropped, so surface teardown still completes.
			CameraManager.getInstance().removeClosedSessions();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public boolean startCapture(int azimuth) {
		this.captureAngle = azimuth;
		this.capturing = 1;
		return true;
	}
	
	
	public void release() {
	}
	
	/**
	 * Returns null when the folder can't be created or type is not captureType. An angle of -15
	 * gives CapAct_N15.jpg, 30 gives CapAct_P30.jpg, and 0 gives CapAct_P0.jpg.
	 */
	static File createOutputFile(int type, int angle) {
		File result = null;
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CaptureActivity");
		
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return null;
			}
		}
		
		String signedAngle;
		if (angle < 0) {
			signedAngle = "N";
		} else {
			signedAngle = "P";
		}
		signedAngle += Math.abs(angle);
		
		if (type == captureType) {
			result = new File(dir.getPath() + File.separator + "CapAct_" + signedAngle + ".jpg");
		 } 
		
		return result;
	}
	
}
