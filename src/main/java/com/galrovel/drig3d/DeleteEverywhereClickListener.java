/*
 * Handles the "Delete Everywhere" button of ViewerUnavailableDialogRunnable by calling deleteReel
 * with true, reading viewer and reel path from that runnable.
 */
package com.galrovel.drig3d;

import android.content.DialogInterface;

class DeleteEverywhereClickListener implements DialogInterface.OnClickListener {

	final ViewerUnavailableDialogRunnable parent;

	DeleteEverywhereClickListener(final ViewerUnavailableDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Both values are read from the parent when the button is clicked, not copied when the
		// listener is built.
		this.parent.viewer.deleteReel(this.parent.reelPath, true);
	}
}
