/*
 * Handles the "Open next" button of ViewerUnavailableDialogRunnable by calling openReel on its
 * viewer with its reel path and true.
 */
package com.galrovel.drig3d;

import android.content.DialogInterface;

class OpenNextClickListener implements DialogInterface.OnClickListener {

	final ViewerUnavailableDialogRunnable parent;

	OpenNextClickListener(final ViewerUnavailableDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.parent.viewer.openReel(this.parent.reelPath, true);
	}
}
