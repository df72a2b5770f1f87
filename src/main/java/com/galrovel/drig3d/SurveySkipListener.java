/*
 * Handles a skipped survey: logs a ui/TV_Survey "skip" event tagged with a slot id built from the
 * previously stored response, then stores 0, with no toast.
 */
package com.galrovel.drig3d;

import android.content.DialogInterface;

import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.camera.StatsFormatter;

class SurveySkipListener implements DialogInterface.OnClickListener {
    final GalleryActivity activity;

    SurveySkipListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The old answer is read first so the event carries it; -1 is the default, and
        // ContextPrefs.instance must already be set.
        int previousResponse = ContextPrefs.instance.getSurveyResponse(-1);
        ((Main) activity.getApplication()).sendEvent("ui", "TV_Survey", "skip", StatsFormatter.makeSlotId(previousResponse));
        ContextPrefs.instance.setSurveyResponse(0);
    }
}
