package com.galrovel.drig3d.capture;

/**
 * Describes callback methods for notifications from the capture session.
 */
public interface CaptureListener
{
	/**
	 * Sensor readings forwarded to the caller.
	 */
	public void onSensorUpdate(float x, float y, float z, int timestamp);
	
	/**
	 * A frame could not be captured.
	 * @param reason The first capture condition that failed.
	 * @param frameCount The number of frames captured so far.
	 */
	public void onCaptureBlocked(int reason, int frameCount);
	
	public void onDirectionChanged(int direction, boolean locked);
	
	public void onSegmentFinished(boolean forward, int sliceCount, int reason);
	
	public void onCameraConfigured(boolean torchSupported, String focusMode);
	
	public void onCaptureFrameSizeChanged(int width, int height);
	
	public void onInclineChanged(int inclineLevel, boolean forward);
	
	public void onTiltChanged(int tiltLevel, boolean left);
	
	public void onCaptureStarted();
	
	/**
	 * Sent at most once, and only while status reports are disabled.
	 */
	public void onReady();
	
	/**
	 * Called right before a captured frame is handed to a worker.
	 */
	public void onFrameCaptured();
}
