/*
 * Builds and shows a three-button alert about a reel that cannot be viewed. Each listener keeps
 * this runnable and reads viewer and reelPath from it when clicked. "Delete Everywhere" calls
 * deleteReel with true, "Open next" calls openReel with true, and "Cancel" has no listener, so it
 * only dismisses the dialog.
 */
package com.galrovel.drig3d;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ViewerUnavailableDialogRunnable implements Runnable {

	/**
	 * A reference to the calling activity.
	 */
	final ViewerActivity viewer;

	ViewerUnavailableDialogRunnable(final ViewerActivity viewer, final String path) {
		this.viewer = viewer;
		this.reelPath = path;
	}

	/**
	 * The path of the reel that is not available.
	 */
	final String reelPath;

	@Override
	public void run() {
		final DialogInterface.OnClickListener OPEN_NEXT = new OpenNextClickListener(this);

		final DialogInterface.OnClickListener DELETE_ALL = new DeleteEverywhereClickListener(this);

		// The builder is given the activity, not the application context, and the app name is used
		// as the title.
		final AlertDialog dialog = new AlertDialog.Builder(viewer, R.style.Base_V7_Theme_AppCompat_Light_Dialog)
				.setTitle(R.string.app_name).setMessage(R.string.dialog_this_drig3d_not_available)
				.setNegativeButton("Delete Everywhere", DELETE_ALL).setNeutralButton("Cancel", null)
				.setPositiveButton("Open next", OPEN_NEXT).create();

		dialog.show();
	}
}
