// Stand-in for the Cardboard SDK: the renderer interface that CardboardView calls.
package com.google.vrtoolkit.cardboard;

import javax.microedition.khronos.egl.EGLConfig;

public interface g {

    /** Once per frame, with the head's and the eye's transforms. */
    void a(ao viewport, ah headTransform, ah eyeTransform);

    void a(be eye);

    void a(int width, int height);

    void a(EGLConfig config);

    void b();
}
