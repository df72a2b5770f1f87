/*
 * Handles autofocus results for Drig3DManager. It clears the busy flag first so a retry is not
 * rejected. During a selected session it stores the result and requests another auto-mode pass on
 * failure.
 */
package com.galrovel.drig3d.capture;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
    final Drig3DManager manager;

    AutoFocusListener(Drig3DManager context) {
        this.manager = context;
    }

    @Override
    public void onAutoFocus(boolean result, Camera camera) {
        manager.autoFocusBusy=false;
        if(manager.captureState==Drig3DManager.STATE_SELECTED){
            manager.focused=result;
            if(!result){
                manager.requestAutoFocus(camera,true,"auto");
            }
        }
    }
}
