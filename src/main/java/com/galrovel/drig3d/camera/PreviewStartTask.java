/*
 * Runs on the surface view's UI thread after a camera opens, starting the preview and moving the
 * session to previewing or to error.
 */
package com.galrovel.drig3d.camera;

class PreviewStartTask implements Runnable {
    final CameraOpenTask openTask;

    PreviewStartTask(CameraOpenTask s) {
        this.openTask = s;
    }

    @Override
    public void run() {
        boolean previewOK = false;
        try {
            openTask.session.callback.onSessionPreparing(openTask.session);
            previewOK = openTask.session.startPreview();
        } catch (Exception e) {}

        // A stop requested meanwhile leaves the state at releasing, so even a started preview then
        // ends in the error state that ReleaseTask waits for.
        if (openTask.session.state == CameraSession.STATE_OPENING && previewOK) {
            openTask.session.state = CameraSession.STATE_PREVIEWING;
            if (openTask.session.listener!=null) {
                openTask.session.listener.onPreviewStarted();
            }
        } else {
            openTask.session.state = CameraSession.STATE_ERROR;
        }
    }
}
