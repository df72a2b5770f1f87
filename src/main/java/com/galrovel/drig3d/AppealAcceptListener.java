/*
 * Dialog button handler for an accepted appeal. On click it opens HelpActivity with the premium
 * help title in its "helpName" extra and reports an "acceptedOn_" event, for example
 * "acceptedOn_3" for appeal id 3. It then stores the id as the last appeal in ContextPrefs and
 * marks the appeal answered.
 */
package com.galrovel.drig3d;

import android.content.DialogInterface;
import android.content.Intent;

import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.camera.StatsFormatter;

/**
 * Opens the premium help page when the appeal is accepted and
 * records the answer
 */
class AppealAcceptListener implements DialogInterface.OnClickListener {
    final int appealId;
    final Drig3DActivity activity;

    AppealAcceptListener(Drig3DActivity activity, int appealId) {
        this.activity = activity;
        this.appealId = appealId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("helpName", activity.getString(R.string.help_title_premium));
        activity.startActivity(intent);
        ((com.galrovel.drig3d.Main) (activity.getApplication())).sendEvent("ui", "appeal", "acceptedOn_" + appealId, StatsFormatter.makeSlotId(appealId));
        ContextPrefs.instance.setLastAppeal(appealId);
        ContextPrefs.instance.onAppealAnswered();
    }
}
