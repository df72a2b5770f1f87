/*
 * Long-pressing any grid item starts the gallery's action mode with the activity as its callback;
 * the pressed position is not selected here.
 */
package com.galrovel.drig3d;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GalleryActivity activity;

    GalleryItemLongClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        activity.gridView.startActionMode(activity);
        return true;  // consume event
    }
}
