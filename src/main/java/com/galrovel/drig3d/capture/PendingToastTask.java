/*
 * Shows Drig3DManager.pendingMessage as a long toast, reading the field when the posted task runs
 * rather than when it is posted.
 */
package com.galrovel.drig3d.capture;

import android.widget.Toast;

class PendingToastTask implements Runnable {
    final Drig3DManager manager;

    PendingToastTask(Drig3DManager context) {
        this.manager = context;
    }

    public void run() {
        Toast.makeText(manager.context, manager.pendingMessage, Toast.LENGTH_LONG).show();
    }
}
