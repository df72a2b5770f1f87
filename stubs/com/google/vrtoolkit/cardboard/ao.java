// Stand-in for the Cardboard SDK: the viewport of a frame; the caller only passes it along.
package com.google.vrtoolkit.cardboard;

public class ao {

    public ao() {
    }
}
