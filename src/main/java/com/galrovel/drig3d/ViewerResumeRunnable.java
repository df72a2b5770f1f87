package com.galrovel.drig3d;

/**
 * Calls reloadCurrent(true) once a reel is loaded.
 */
class ViewerResumeRunnable implements Runnable {
	private final ViewerActivity activity;

	ViewerResumeRunnable(final ViewerActivity viewerActivity) {
		activity = viewerActivity;
	}

	@Override
	public void run() {
		// Does nothing until a reel has loaded, and does not retry.
		if (activity.reelLoaded) {
			activity.reloadCurrent(true);
		}
	}
}
