/*
 * Receives each camera preview frame and decides whether to capture it for the session held in
 * Drig3DManager. It first ends the session if the sensors are unsteady, if an advance fails, or if
 * the direction is locked with no time left. It then captures only when every readiness flag holds
 * and a worker slot is free. A capture stores the roll in a three-slot ring to vote on sweep
 * direction, builds a Slice and starts a FrameEncoder. Otherwise it reports the first blocking
 * condition, throttled to 250 ms, or signals readiness once.
 */
package com.galrovel.drig3d.capture;

import android.hardware.Camera;

import java.util.Date;

import com.galrovel.drig3d.camera.AdConfig;
import com.galrovel.drig3d.camera.AngleUtils;

class PreviewFrameListener implements Camera.PreviewCallback
{
	final Drig3DManager capture;
	
	PreviewFrameListener(Drig3DManager ss) 
	{
		capture = ss;
	}
	
	@Override
	public synchronized void onPreviewFrame(byte[] data, Camera camera)
	{
		if (capture.captureState != Drig3DManager.STATE_SELECTED) 
		{
			return;
		}
		
		//finish the session if the sensor state is not valid
		if (!capture.getSensorState().isSteady())
		{
			// If any of the first three error counters is above 2, the session ends with code 3;
			// otherwise the unsteady state ends it as CODE_TOO_FAST.
			boolean jerk = false;
			if (capture.getSensorState().errorCounts[0] > 2) jerk = true;
			else if (capture.getSensorState().errorCounts[1] > 2) jerk = true;
			else if (capture.getSensorState().errorCounts[2] > 2) jerk = true;
			
			if (jerk)
				capture.finishSession(3);
			else
				capture.finishSession(Drig3DManager.CODE_TOO_FAST);
			return;
		}
		
		// tryAdvance runs on every selected frame, before the capture conditions are checked, and
		// a false result ends the session.
		if (!capture.tryAdvance()) 
		{
			capture.finishSession(Drig3DManager.CODE_WRONG_DIRECTION);
			return;
		}
		
		if (capture.directionLocked && !capture.hasTimeLeft())
		{
			capture.finishSession(Drig3DManager.CODE_WRONG_DIRECTION_ALT);
			return;
		}
		
		int workerIndex = 0;		
		boolean workerAvailable = false;
		// The worker search runs only when readyToCapture is set; otherwise workerAvailable stays
		// false and index 0 is never used.
		if (capture.readyToCapture)
		{
			workerIndex = capture.findFreeWorker();
			workerAvailable = (workerIndex != -1);
		}
		
		if (capture.captureState == Drig3DManager.STATE_SELECTED &&
			capture.focused &&
			!capture.frameInProgress && 
			capture.readyToCapture && 
			!capture.focusMoving && 
			capture.steady && 
			capture.inclineOk &&
			workerAvailable)
		{
			try
			{
				capture.frameInProgress = true;
				
				//store the view angles, one slot per frame in a ring of three
				float lastAngle = capture.lastAngles[capture.stableFrames % 3];
				capture.lastAngles[capture.stableFrames % 3] = capture.orientation.normalizedRoll;
				
				// A slot still holding -1 has no earlier angle, so no vote is cast for it.
				if (lastAngle != -1)
				{
					float delta = AngleUtils.clockwiseDelta(lastAngle, capture.orientation.normalizedRoll);
					// A clockwise delta under 30 votes right and anything else votes left; the
					// vote goes into the same ring slot as the angle.
					capture.angleVotes[capture.stableFrames % 3] = delta < 30 ? Drig3DManager.DIRECTION_RIGHT : Drig3DManager.DIRECTION_LEFT; 
					
					if (!capture.directionLocked)
					{
						capture.updateDirectionVote();
					}
				}
				
				//create the slice handle
				Slice slice = new Slice("",
						capture.orientation.normalizedRoll,
						capture.orientation.yaw,
						capture.orientation.pitch,
						capture.getSensorState().accelX,
						capture.getSensorState().accelY,
						capture.getSensorState().accelZ,
						new Date().getTime());
				
				capture.listener.onFrameCaptured();
				
				// The new encoder gets the raw frame bytes and this frame's index, read before
				// stableFrames is incremented.
				capture.workers[workerIndex] = new FrameEncoder(capture, data, camera, slice, capture.stableFrames);
				capture.workers[workerIndex].start();
				
				capture.frameInProgress = false;
				// Nothing in this method sets readyToCapture back, so later frames wait until it
				// is set again.
				capture.readyToCapture = false;
				
				capture.stableFrames++;
			}
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
			
			// This is set after every capture attempt, so status reports also wait 250 ms after a
			// capture.
			capture.lastEventTime = System.currentTimeMillis();
		}
		//send the current conditions to the listener, if enabled
		else if (AdConfig.statusReportsEnabled)
		{
			long now = System.currentTimeMillis();
			if (capture.lastEventTime == 0 || now - capture.lastEventTime > 250)
			{
				// Reasons 0 to 6 follow the order of the capture conditions, and only the first
				// failing one is sent; if only the worker is missing, nothing is sent but the
				// timer still resets.
				if (capture.captureState != Drig3DManager.STATE_SELECTED)
				{
					capture.listener.onCaptureBlocked(0, capture.stableFrames);
				}
				else if (!capture.focused)
				{
					capture.listener.onCaptureBlocked(1, capture.stableFrames);
				}
				else if (capture.frameInProgress)
				{
					capture.listener.onCaptureBlocked(2, capture.stableFrames);
				}
				else if (!capture.readyToCapture)
				{
					capture.listener.onCaptureBlocked(3, capture.stableFrames);
				}
				else if (capture.focusMoving)
				{
					capture.listener.onCaptureBlocked(4, capture.stableFrames);
				}
				else if (!capture.steady)
				{
					capture.listener.onCaptureBlocked(5, capture.stableFrames);
				}
				else if (!capture.inclineOk)
				{
					capture.listener.onCaptureBlocked(6, capture.stableFrames);
				}
			
				capture.lastEventTime = now;
			}
		}
		//notify the listener once that capturing can start
		else if (capture.captureState == Drig3DManager.STATE_SELECTED &&
				capture.focused &&
				!capture.initialized)
		{
			// This branch is reached only while status reports are disabled; the initialized flag
			// limits onReady to one call.
			capture.initialized = true;
			capture.listener.onReady();
		}
	}
}
