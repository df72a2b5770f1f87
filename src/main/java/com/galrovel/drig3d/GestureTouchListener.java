/*
 * Touch listener that passes every event to a gesture detector and always reports the event as
 * consumed. When a finger lifts and the detector did not handle that lift, it clears the shared
 * press state and tells the state's handler to unpress its target, so a press is not left held.
 */
package com.galrovel.drig3d;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.galrovel.drig3d.viewer.gesture.PressState;

class GestureTouchListener implements View.OnTouchListener {
    final Drig3DActivity activity;
    final GestureDetector detector;
    final PressState gestureState;

    GestureTouchListener(Drig3DActivity activity, GestureDetector detector, PressState gestureState) {
        this.activity = activity;
        this.detector = detector;
        this.gestureState = gestureState;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Release a press that the gesture detector did not consume
            if (gestureState.pressed && !handled) {
                gestureState.handler.setPressed(gestureState.target, false);
                gestureState.pressed = false;
            }
        }
        // Returning true for every event, including the first down, keeps the rest of the gesture
        // coming to this listener.
        return true;
    }
}
