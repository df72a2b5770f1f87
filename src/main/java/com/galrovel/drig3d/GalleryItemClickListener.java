/*
 * Routes a tap on a gallery thumbnail: a sample whose path exists on disk opens a
 * SampleDialogFragment, and any other viewable item opens ViewerActivity with its file path.
 */
package com.galrovel.drig3d;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galrovel.drig3d.capture.Thumbnail;
import com.galrovel.drig3d.ui.support.SampleDialogFragment;

import java.io.File;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryActivity activity;

    GalleryItemClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View targetView, int position, long id) {
        Thumbnail thumb = (Thumbnail) activity.adapter.getItem(position);
        // Existence is tested on thumb.path, while the dialog and the viewer receive
        // thumb.filePath; a sample whose path is missing falls through to the viewer branch if it
        // is viewable.
        if (thumb.isSample && new File(thumb.path).exists()) {
            // Viewable items get an OK caption and the others get Download. Downloading items get no
            // dialog.
            if (thumb.isViewable && !thumb.isDownloading) {
                SampleDialogFragment dialog = new SampleDialogFragment();
                Bundle args = new Bundle();
                args.putString("drig3dFilePath", thumb.filePath);
                args.putString("okButtonCaption", "OK");
                dialog.setArguments(args);
                dialog.show(activity.getFragmentManager(), "dialog");
            } else if (!thumb.isDownloading) {
                SampleDialogFragment dialog = new SampleDialogFragment();
                Bundle args = new Bundle();
                args.putString("drig3dFilePath", thumb.filePath);
                args.putString("okButtonCaption", "Download");
                dialog.setArguments(args);
                dialog.show(activity.getFragmentManager(), "dialog");
            }
        } else if (thumb.isViewable) {
            // Items that are not viewable and are outside the sample branch are ignored.
            Intent viewerIntent = new Intent(activity.getApplicationContext(), ViewerActivity.class);
            viewerIntent.putExtra("drig3dPath", thumb.filePath);
            activity.startActivity(viewerIntent);
        }
    }
}
