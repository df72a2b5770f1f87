/*
 * Dialog button handler that calls deleteSelected(false) on the gallery, reloads the items so the
 * grid shows the result, then ends the selection action mode; which button was pressed is not
 * checked.
 */
package com.galrovel.drig3d;

import android.content.DialogInterface;
import android.view.ActionMode;

class ConfirmDisableActionListener implements DialogInterface.OnClickListener {
    final GalleryActivity activity;
    final ActionMode actionMode;

    ConfirmDisableActionListener(GalleryActivity activity, ActionMode actionMode) {
        this.activity = activity;
        this.actionMode = actionMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteSelected(false);

        activity.loadItems();
        actionMode.finish();
    }
}
