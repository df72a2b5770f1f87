/*
 * Handles the survey's "not much" answer: logs a ui/TV_Survey event tagged with a slot id built
 * from the previously stored response, thanks the user with a toast, then stores -1.
 */
package com.galrovel.drig3d;

import android.content.DialogInterface;
import android.widget.Toast;

import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.camera.StatsFormatter;

class SurveyNotMuchListener implements DialogInterface.OnClickListener {
    final GalleryActivity activity;

    SurveyNotMuchListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The old answer is read before the new one is written so the event carries it; -1 is the
        // default, and ContextPrefs.instance must already be set.
        int previousResponse = ContextPrefs.instance.getSurveyResponse(-1);
        ((Main) activity.getApplication()).sendEvent("ui", "TV_Survey", "not_much", StatsFormatter.makeSlotId(previousResponse));
        Toast.makeText(activity, "Point noted, thank you! This helps us keep our priorities right.", Toast.LENGTH_LONG).show();
        ContextPrefs.instance.setSurveyResponse(-1);
    }
}
