package com.galrovel.drig3d.capture;

import android.hardware.Camera;

/**
 * Encodes one preview frame into the incubation dir on its own thread; index numbers the file.
 */
class FrameEncoder extends Thread {
    final Drig3DManager capture;
    final byte[] data;
    final Camera camera;
    final Slice slice;
    final int index;

    FrameEncoder(Drig3DManager capture, byte[] data, Camera camera, Slice slice, int index) {
        this.capture = capture;
        this.data = data;
        this.camera = camera;
        this.slice = slice;
        this.index = index;
    }

    @Override
    public void run() {
        capture.encodeFrame(data, camera, slice, index);
    }
}
