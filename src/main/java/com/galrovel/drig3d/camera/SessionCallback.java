/*
 * Callbacks a session sends before starting its preview and after the preview has started.
 */
package com.galrovel.drig3d.camera;

public interface SessionCallback {
    public void onSessionStarted(CameraSession session);
    public void onSessionPreparing(CameraSession s);
}
