/*
 * Defers a call to the camera activity's onSurfaceIdle until a handler or view runs this task.
 */
package com.galrovel.drig3d;

class CameraStartRunnable implements Runnable {
    final Drig3DActivity activity;

    CameraStartRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSurfaceIdle();
    }
}
