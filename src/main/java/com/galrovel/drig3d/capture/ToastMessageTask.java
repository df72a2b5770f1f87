/*
 * Shows a message as a short toast with the manager's context; unlike PendingToastTask, the text
 * is fixed when the task is built.
 */
package com.galrovel.drig3d.capture;

import android.widget.Toast;

class ToastMessageTask implements Runnable {
    final String message;

    final Drig3DManager manager;

    ToastMessageTask(Drig3DManager context, String message) {
        this.manager = context;
        this.message = message;
    }

    public void run() {
        Toast.makeText(manager.context, message, Toast.LENGTH_SHORT).show();
    }
}
