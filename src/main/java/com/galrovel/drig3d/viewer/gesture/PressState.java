package com.galrovel.drig3d.viewer.gesture;

import android.view.MotionEvent;

/**
 * The press behind a drag that a GestureDetector follows: whether it is down, the event that
 * began it, and the handler told when it is released.
 */
public abstract class PressState {
    public boolean pressed = false;
    public MotionEvent target;
    public PressState handler = this;

    public abstract void setPressed(MotionEvent target, boolean pressed);
}
