/*
 * Runs on its own thread to open a session's camera with retries. When it succeeds, it hands the
 * preview start to the surface view's UI thread.
 */
package com.galrovel.drig3d.camera;

import org.acra.ACRA;

class CameraOpenTask implements Runnable {
    final CameraSession session;

    CameraOpenTask(CameraSession c) {
        this.session = c;
    }

    @Override
    public void run() {
        // Retries every 100 ms while the session is still opening, for up to 50 retries, about
        // five seconds; a stop request changes the state and ends the loop.
        while (session.state == CameraSession.STATE_OPENING) {
            if (session.openCamera(session.cameraId))
                break;
            if (session.openRetries >= 50)
                break;
            try {
                Thread.sleep(100);
                session.openRetries++;
            } catch (Exception e) {

            }
        }

        if (session.openRetries >= 50) {
            try {
                ACRA.getErrorReporter().putCustomData("acquireCount", "acquireCount >= 50");
                ACRA.getErrorReporter().handleException(null);
            } catch (Exception ignore) {}
        }

        // Posting runs PreviewStartTask on the view's UI thread; a state changed by a stop request
        // becomes the error state, which ReleaseTask waits for.
        if (session.state == CameraSession.STATE_OPENING) {
            if (session.surfaceView != null) {
                session.surfaceView.post(new PreviewStartTask(this));
            } else {
                session.state = CameraSession.STATE_ERROR;
            }
        } else {
            session.state = CameraSession.STATE_ERROR;
        }
    }
}
