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
	 * The capture conditions changed
	 * @param newState Status code.
	 * @param sliceCount The number of slices captured so far.
	 */
	public void onStateChanged(int newState, int sliceCount);
	
	public void onFlagChanged(int flag, boolean available);
	
	public void onSegmentFinished(boolean forward, int sliceCount, int reason);
	
	public void onFileSaved(boolean forward, String path);
	
	public void onCountChanged(int totalCount, int lastAvailableIndex);
	
	public void onPhaseChanged(int i, boolean fast);
	
	public void onLimitChanged(int forwardCount, boolean endSession);
	
	public void onCaptureStarted();
	
	/**
	 * Sent at most once, and only while status reports are disabled.
	 */
	public void onReady();
	
	/**
	 * Called right before a captured frame is handed to a worker.
	 */
	public void onCaptureStopped();
}
