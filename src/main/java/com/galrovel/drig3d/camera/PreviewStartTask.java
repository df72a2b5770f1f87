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
            openTask.openTask.callback.onSessionPreparing(openTask.openTask);
            previewOK = openTask.openTask.startPreview();
        } catch (Exception e) {}

        if (openTask.openTask.state == CameraSession.STATE_OPENING && previewOK) {
            openTask.openTask.state = CameraSession.STATE_PREVIEWING;
            if (openTask.openTask.listener!=null) {
                openTask.openTask.listener.onPreviewStarted();
            }
        } else {
            openTask.openTask.state = CameraSession.STATE_ERROR;
        }
    }
}
