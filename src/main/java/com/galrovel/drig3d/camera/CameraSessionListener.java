/*
 * Callbacks a session sends after its preview starts and just before its camera is released.
 */
package com.galrovel.drig3d.camera;

public interface CameraSessionListener {
    public void onPreviewStarted();
    public void onBeforeRelease();
}
