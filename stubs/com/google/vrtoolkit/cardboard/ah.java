// Stand-in for the Cardboard SDK: a head or eye transform, holding its view matrix.
package com.google.vrtoolkit.cardboard;

public class ah {

    private final float[] view;

    public ah(float[] view) {
        this.view = view;
    }

    /** The 16-float view matrix (column-major, as android.opengl.Matrix reads it). */
    public float[] b() {
        return view;
    }
}
