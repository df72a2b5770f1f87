package com.galrovel.drig3d;

/**
 * Reloads the current reel in the ViewerActivity while no reel is set.
 */
class ViewerRetryRunnable implements Runnable {
	private final ViewerActivity activity;

	ViewerRetryRunnable(final ViewerActivity viewerActivity) {
		activity = viewerActivity;
	}

	@Override
	public void run() {
		// Skips when a reel is already set, so a late post cannot reload over it.
		if (activity.reel == null) {
			activity.reloadCurrent(true);
		}
	}
}
