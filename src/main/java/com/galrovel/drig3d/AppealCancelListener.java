package com.galrovel.drig3d;

import android.content.DialogInterface;

import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.camera.StatsFormatter;

/**
 * The class that handles if a user does not wish to view the details
 * about premium
 */
class AppealCancelListener implements DialogInterface.OnClickListener {
    final int appealId;
    final Drig3DActivity activity;

    AppealCancelListener(Drig3DActivity activity, int appealId) {
        this.activity = activity;
        this.appealId = appealId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((com.galrovel.drig3d.Main) (activity.getApplication())).sendEvent("ui", "appeal", "cancelledOn_" + appealId, StatsFormatter.makeSlotId(appealId));
        // Records the same preferences as accepting, so a cancel also counts as answered. Only the
        // event label differs.
        ContextPrefs.instance.setLastAppeal(appealId);
        ContextPrefs.instance.onAppealAnswered();
    }
}
