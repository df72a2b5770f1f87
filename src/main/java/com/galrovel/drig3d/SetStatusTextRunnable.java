/*
 * Runnable that shows the activity's messageResId in its capture message view; the id is read when
 * it runs, not when it is posted.
 */
package com.galrovel.drig3d;

class SetStatusTextRunnable implements Runnable {
    final Drig3DActivity activity;

    SetStatusTextRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.captureMessageView.setText(activity.messageResId);
    }
}
