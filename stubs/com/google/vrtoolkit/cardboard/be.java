// Stand-in for the Cardboard SDK: an eye; the caller only passes it along.
package com.google.vrtoolkit.cardboard;

public class be {

    public be() {
    }
}
