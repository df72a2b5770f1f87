/*
 * Dialog button handler that calls deleteReel on the stored viewer with the stored reel path and
 * false.
 */
package com.galrovel.drig3d;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {

	private final String reelPath;
	private final ViewerActivity viewer;

	CancelDeleteClickListener(final ViewerActivity viewer, final String reelPath) {
		this.viewer = viewer;
		this.reelPath = reelPath;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Ignores which button was pressed, so the same call runs for whatever button it is
		// attached to.
		viewer.deleteReel(reelPath, false);
	}
}
