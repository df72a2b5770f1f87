package com.galrovel.drig3d;

/**
 * Calls reloadCurrent(false) once a reel is loaded.
 */
class ViewerPauseRunnable implements Runnable {
	private final ViewerActivity activity;

	ViewerPauseRunnable(final ViewerActivity viewerActivity) {
		activity = viewerActivity;
	}

	@Override
	public void run() {
		// Does nothing until a reel has loaded, and does not retry.
		if (activity.reelLoaded) {
			activity.reloadCurrent(false);
		}
	}
}
