/*
 * Copies the camera's autofocus movement into Drig3DManager.focusMoving, true while focus moves;
 * finishSession installs it when autofocus is supported.
 */
package com.galrovel.drig3d.capture;

import android.hardware.Camera;

class FocusMoveListener implements Camera.AutoFocusMoveCallback {
    final Drig3DManager manager;

    FocusMoveListener(Drig3DManager context) {
        this.manager = context;
    }

    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        manager.focusMoving=start;
    }
}
