package com.galrovel.drig3d.camera;

import org.acra.ACRA;

class CameraOpenTask implements Runnable {
    final CameraSession openTask;

    CameraOpenTask(CameraSession c) {
        this.openTask = c;
    }

    @Override
    public void run() {
        while (openTask.state == CameraSession.STATE_OPENING) {
            if (openTask.openCamera(openTask.cameraId))
                break;
            if (openTask.openRetries >= 50)
                break;
            try {
                Thread.sleep(100);
                openTask.openRetries++;
            } catch (Exception e) {

            }
        }

        if (openTask.openRetries >= 50) {
            try {
                ACRA.getErrorReporter().putCustomData("acquireCount", "acquireCount >= 50");
                ACRA.getErrorReporter().handleException(null);
            } catch (Exception ignore) {}
        }

        if (openTask.state == CameraSession.STATE_OPENING) {
            if (openTask.surfaceView != null) {
                openTask.surfaceView.post(new PreviewStartTask(this));
            } else {
                openTask.state = CameraSession.STATE_ERROR;
            }
        } else {
            openTask.state = CameraSession.STATE_ERROR;
        }
    }
}
