// Stand-in for the Cardboard SDK view: draws nothing; it hands the renderer one frame, with the
// phone's head view from the rotation vector sensor, each time the phone turns.
package com.google.vrtoolkit.cardboard;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.google.vrtoolkit.cardboard.b.e;

public class CardboardView extends GLSurfaceView {

    private final e headTracker;
    private g renderer;

    public CardboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No GL thread is ever started, so the surface callbacks must not reach it.
        getHolder().removeCallback(this);
        headTracker = new e(context) {
            @Override
            protected void onHeadViewChanged() {
                drawFrame();
            }
        };
    }

    public void setRenderer(g renderer) {
        this.renderer = renderer;
    }

    /** Split (two eyes) or single view; the stand-in draws neither. */
    public void setVRModeEnabled(boolean enabled) {
    }

    /** Called by CardboardActivity when it resumes: starts following the phone. */
    @Override
    public void onResume() {
        headTracker.a();
    }

    /** Called by CardboardActivity when it pauses. */
    @Override
    public void onPause() {
        headTracker.b();
    }

    private void drawFrame() {
        if (renderer != null) {
            float[] headView = new float[16];
            headTracker.a(headView, 0);
            ah head = new ah(headView);
            renderer.a(new ao(), head, head);
        }
    }
}
