/*
 * Runnable posted after a hand animation run ends. When it runs, it asks the owning fragment to
 * start the animation again.
 */
package com.galrovel.drig3d;

class HandAnimationRepeater implements Runnable {
    final HandAnimationListener listener;

    HandAnimationRepeater(HandAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.startHandAnimation();
    }
}
