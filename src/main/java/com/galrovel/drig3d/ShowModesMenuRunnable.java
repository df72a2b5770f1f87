/*
 * Defers the camera activity's showModesMenu call until a handler or view runs this task.
 */
package com.galrovel.drig3d;

class ShowModesMenuRunnable implements Runnable {
    final Drig3DActivity activity;

    ShowModesMenuRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showModesMenu();
    }
}
