/*
 * Dialog button handler that calls deleteReel on the stored viewer with the stored reel path and
 * true.
 */
package com.galrovel.drig3d;

import android.content.DialogInterface;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
	private final ViewerActivity viewer;
	private final String reelPath;

	ConfirmDeleteClickListener(final ViewerActivity viewer, final String reelPath) {
		this.viewer = viewer;
		this.reelPath = reelPath;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Ignores which button was pressed; only the boolean argument sets it apart from the
		// cancel listener.
		viewer.deleteReel(reelPath, true);
	}

}
