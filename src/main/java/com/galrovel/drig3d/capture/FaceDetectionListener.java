/*
 * Face detection callback holding the manager; onFaceDetection has an empty body, so detected
 * faces change no capture state.
 */
package com.galrovel.drig3d.capture;

import android.hardware.Camera;

class FaceDetectionListener implements Camera.FaceDetectionListener {
    final Drig3DManager manager;

    FaceDetectionListener(Drig3DManager context) {
        this.manager = context;
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
    }
}
