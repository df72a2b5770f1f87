/*
 * Holds one camera and its preview, with a state number that the opening, preview and release
 * tasks move along. The states run from idle, to opening on start, then to previewing or error,
 * and finally to releasing and released. Opening happens on a background thread and the preview
 * starts on the view's UI thread. A stop request either releases at once or, while opening, leaves
 * release to a ReleaseTask that waits for opening to settle.
 */
package com.galrovel.drig3d.camera;

import android.hardware.Camera;

import com.galrovel.drig3d.ui.support.CameraPreviewSurfaceView;

public class CameraSession {
    public static final int STATE_IDLE       = 0;
    public static final int STATE_OPENING    = 1;
    public static final int STATE_ERROR      = 2;
    public static final int STATE_PREVIEWING = 3;
    public static final int STATE_RELEASING  = 4;
    public static final int STATE_RELEASED   = 5;

    public Camera camera;
    SessionCallback callback;
    /**
     * Set by requestStop and by the open, preview and release tasks, which poll it to decide their
     * next step.
     */
    public int state;
    public int cameraId;
    public Camera.CameraInfo cameraInfo;
    public CameraPreviewSurfaceView surfaceView;
    public Camera.Size previewSize = null;
    public Camera.Size pictureSize = null;
    public boolean previewing = false;
    /**
     * Counts failed open attempts; CameraOpenTask gives up at 50, and a successful open resets it.
     */
    int openRetries = 0;
    public boolean stopRequested = false;
    /**
     * Assigned by CameraManager: 100 for the first session and 100 more for each one after.
     */
    int baseId;
    int releaseRetries = 0;
    CameraSessionListener listener;

    CameraSession(int cid, Camera.CameraInfo info, CameraPreviewSurfaceView surfaceView,
            SessionCallback callback, int baseId, CameraSessionListener listener) {
        this.cameraId = cid;
        this.cameraInfo = info;
        this.surfaceView = surfaceView;
        this.callback = callback;
        this.baseId = baseId;
        this.listener = listener;
        state = STATE_IDLE;
    }

    public void start() {
        // Only an idle session starts, so a second call does nothing.
        if (state == STATE_IDLE) {
            state = STATE_OPENING;
            new Thread(new CameraOpenTask(this)).start();
        }
    }

    final boolean openCamera(int id) {
        boolean result = false;

        try {
            // On failure the exception is printed and camera keeps its earlier value, so the
            // result is true only if some camera object is held.
            camera = Camera.open(id);
            releaseRetries = 0;
            openRetries = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (camera != null) {
            result = true;
        }

        return result;
    }

    public void requestStop() {
        stopRequested = true;
        switch(state) {
        case STATE_ERROR:
            releaseCamera();
            break;
        case STATE_PREVIEWING:
            releaseCamera();
            break;
        case STATE_IDLE:
            releaseCamera();
            break;
        case STATE_OPENING:
            // The opening thread still holds the camera, so release is left to ReleaseTask once
            // opening settles; the releasing and released states need nothing here.
            scheduleRelease();
            break;
        }
    }

    final synchronized void releaseCamera() {
        try {
            if (camera != null && state != STATE_RELEASED) {
                // The listener hears of the release before the preview stops, while the camera is
                // still usable.
                if (listener!=null) {
                    listener.onBeforeRelease();
                }
                stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
                cameraInfo = null;
            }
        } catch (Exception r) {
            r.printStackTrace();
        }

        releaseRetries = 0;
        // Reached even after an exception, so the session always ends marked released with its
        // release retry count cleared.
        state = STATE_RELEASED;
    }

    private void scheduleRelease() {
        state = STATE_RELEASING;
        new Thread(new ReleaseTask(this)).start();
    }

    public boolean startPreview() {
        boolean result = true;
        try {
            camera.setPreviewDisplay(surfaceView.holder);
            camera.startPreview();
            previewing = true;
            // The callback runs only after a successful start; an exception thrown by it also
            // makes the result false.
            callback.onSessionStarted(this);
        } catch(Exception e) {
            result = false;
        }
        return result;
    }

    public boolean stopPreview() {
        boolean result = false;
        try {
            camera.stopPreview();
            previewing = false;
            result = true;
        } catch (Exception e) {}
        return result;
    }

    public boolean supportsAutoFocus() {
        Camera.Parameters params = camera.getParameters();
        return params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public boolean supportsFaceDetection() {
        return (camera.getParameters().getMaxNumDetectedFaces() > 0);
    }
}
