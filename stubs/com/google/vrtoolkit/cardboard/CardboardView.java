// Stand-in for the Cardboard SDK view: a GLSurfaceView that keeps its renderer and draws nothing.
// No GL thread runs here: whoever plays the GL host calls the renderer.
package com.google.vrtoolkit.cardboard;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class CardboardView extends GLSurfaceView {

    private g renderer;

    public CardboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No GL thread is ever started, so the surface callbacks must not reach it.
        getHolder().removeCallback(this);
    }

    public void setRenderer(g renderer) {
        this.renderer = renderer;
    }

    public g getRenderer() {
        return renderer;
    }

    /** Split (two eyes) or single view; the stand-in draws neither. */
    public void setVRModeEnabled(boolean enabled) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
