package com.galrovel.drig3d.gesture.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galrovel.drig3d.viewer.gesture.PressState;

/**
 * Turns a GestureDetector's callbacks into TouchGestureListener calls: each scroll step is a
 * touch gesture, the end of the press changes the flags, and a tap resets.
 */
public class GestureForwarder extends PressState implements GestureDetector.OnGestureListener {
    final TouchGestureListener listener;

    public GestureForwarder(TouchGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        target = e;
        pressed = false;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        pressed = true;
        listener.onTouchGesture(e1 != null ? e1 : target, e2, distanceX, distanceY);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        pressed = false;
        listener.onReset();
        return true;
    }

    // A fling is not consumed: the touch listener releases the press when the finger lifts.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void setPressed(MotionEvent target, boolean pressed) {
        this.pressed = pressed;
        if (!pressed) {
            listener.onFlagsChanged(true, false);
        }
    }
}
