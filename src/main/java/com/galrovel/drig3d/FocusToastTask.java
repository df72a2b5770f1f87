/*
 * Runnable that shows a long toast on the activity's application context, reporting the given
 * focus mode as a debug message.
 */
package com.galrovel.drig3d;

import android.widget.Toast;

class FocusToastTask implements Runnable {
    final Drig3DActivity activity;
    final String focusMode;

    FocusToastTask(Drig3DActivity activity, String focusMode) {
        this.activity = activity;
        this.focusMode = focusMode;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.getApplicationContext(), "debug: Supported focus - " + this.focusMode, Toast.LENGTH_LONG).show();
    }
}
