/*
 * Shows a long toast saying no viewable 3D reel was found and suggesting the user shoot new reels
 * or download samples.
 */
package com.galrovel.drig3d;

import android.widget.Toast;

class ViewerNoReelToastRunnable implements Runnable {
	private final ViewerActivity activity;

	ViewerNoReelToastRunnable(final ViewerActivity viewerActivity) {
		activity = viewerActivity;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(),
				"No viewable 3D reel found. Shoot new reels or download samples.", Toast.LENGTH_LONG).show();
	}
}
