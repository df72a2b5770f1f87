/*
 * Callbacks for a touch gesture, given its start and current events and offsets, for a reset, and
 * for a change of two flags.
 */
package com.galrovel.drig3d.gesture.touch;

import android.view.MotionEvent;

public interface TouchGestureListener {
    public void onTouchGesture(MotionEvent start, MotionEvent current, float deltaX, float deltaY);
    public void onReset();
    public void onFlagsChanged(boolean firstFlag, boolean secondFlag);
}
