/*
 * Runs on its own thread to release a camera whose stop was requested while it was still opening.
 */
package com.galrovel.drig3d.camera;

import org.acra.ACRA;

class ReleaseTask implements Runnable {
    final CameraSession session;

    ReleaseTask(CameraSession s) {
        this.session = s;
    }

    @Override
    public void run() {
        // Wait until the opening thread has settled
        while (session.state != CameraSession.STATE_ERROR &&
                session.state != CameraSession.STATE_PREVIEWING &&
                session.state != CameraSession.STATE_RELEASED) {
            // Polls every 50 ms for at most 20 tries, about one second, then releases anyway and
            // reports the timeout.
            if (session.releaseRetries >= 20) break;
            try {
                Thread.sleep(50);
                session.releaseRetries++;
            } catch (Exception te) {}
        }

        if (session.releaseRetries >= 20) {
            try {
                ACRA.getErrorReporter().putCustomData("releaseCount", "releaseCount >= 20");
                ACRA.getErrorReporter().handleException(null);
            } catch (Exception asdf) {}
        }

        // Marks the session as releasing while releaseCamera runs, and releaseCamera then sets it
        // to released.
        session.state = CameraSession.STATE_RELEASING;
        session.releaseCamera();
    }
}
