/*
 * Opens camera sessions on request and tracks them in a singleton. open picks the first camera
 * facing the wanted way. If the current session targets that camera and the same view, open
 * restarts its preview. Otherwise it stops the older sessions and starts a new CameraSession,
 * which opens the camera on a background thread. Sessions stay in a list and are dropped once
 * released and no longer current.
 */
package com.galrovel.drig3d.camera;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;

import com.galrovel.drig3d.ui.support.CameraPreviewSurfaceView;

import java.util.ArrayList;

public class CameraManager {
    private static CameraManager instance;
    public CameraSession current;
    ArrayList sessions;
    /**
     * Base id given to the next session, growing by 100 each time: 100, then 200, then 300.
     */
    int nextBaseId = 100;

    private CameraManager() {
        sessions = new ArrayList(5);
    }

    public static CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public void open(boolean rearFacing, CameraPreviewSurfaceView sv, SessionCallback cb, CameraSessionListener l) {
        if (sv == null) {
            return;
        }

        int id = findCameraId(rearFacing);
        if (id == -1) {
            removeClosedSessions();
            return;
        }

        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(id, info);

        // Reuse needs the same camera id and the same view object on a session that has not been
        // asked to stop; if the restart throws or fails, a new session is built below.
        if (current != null && !current.stopRequested && current.cameraId == id && current.surfaceView == sv) {
            boolean restarted = false;
            try {
                current.stopPreview();
                cb.onSessionPreparing(current);
                restarted = current.startPreview();
            } catch (Exception ignored) {}

            if (restarted) return;
        }

        // Asks every session, the current one included, to stop before the new session becomes
        // current.
        removeClosedSessions();
        CameraSession s = new CameraSession(id, info, sv, cb, nextBaseId, l);
        sessions.add(s);
        current = s;
        s.start();
        nextBaseId += 100;
    }

    public boolean hasCamera(boolean rearFacing) {
        int id = findCameraId(rearFacing);
        return id != -1;
    }

    public void removeClosedSessions() {
        ArrayList toRemove = new ArrayList();

        for (CameraSession s : (ArrayList<CameraSession>) sessions) {
            s.requestStop();
            // The current session is kept even when released, and others are dropped only once
            // their release has finished, so a session still releasing stays listed until a later
            // call.
            if (s.state == CameraSession.STATE_RELEASED && s != current) {
                toRemove.add(s);
            }
        }

        sessions.removeAll(toRemove);
    }

    private int findCameraId(boolean rearFacing) {
        int found = -1;
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(i, info);
            if ((info.facing == CameraInfo.CAMERA_FACING_BACK && rearFacing)
                    || (info.facing == CameraInfo.CAMERA_FACING_FRONT && !rearFacing)) {
                // The first match wins, so with two rear cameras the lower index is used.
                found = i;
                break;
            }
        }
        return found;
    }
}
