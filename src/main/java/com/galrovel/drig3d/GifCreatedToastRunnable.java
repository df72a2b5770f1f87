/*
 * GifCreateRunnable posts this through the activity handler after writeGif returns, to show a
 * short success toast.
 */
package com.galrovel.drig3d;

import android.widget.Toast;

class GifCreatedToastRunnable implements Runnable {
    final GifCreateRunnable parent;

    GifCreatedToastRunnable(final GifCreateRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Reaches the activity through the parent runnable, which holds the only reference.
        Toast.makeText(parent.activity.getApplicationContext(), "Gif created successfully in your photo gallery.",
                Toast.LENGTH_SHORT).show();
    }
}
