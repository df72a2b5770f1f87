package com.galrovel.drig3d;

import android.content.DialogInterface;

import com.galrovel.drig3d.camera.ContextPrefs;

/**
 * A helper class that forwards the other dialog button click to the preferences
 */
class SecondaryDialogClickListener implements DialogInterface.OnClickListener {
    final Drig3DActivity activity;

    SecondaryDialogClickListener(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContextPrefs.instance.onSecondaryDialogChoice();
    }
}
