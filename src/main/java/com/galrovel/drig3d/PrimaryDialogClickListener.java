package com.galrovel.drig3d;

import android.content.DialogInterface;

import com.galrovel.drig3d.camera.ContextPrefs;

/**
 * A helper class that forwards a dialog button click to the preferences
 */
class PrimaryDialogClickListener implements DialogInterface.OnClickListener {
    final Drig3DActivity activity;

    PrimaryDialogClickListener(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored; only the preferences call records the
        // choice.
        ContextPrefs.instance.onPrimaryDialogChoice();
    }
}
