package com.galrovel.drig3d;

/**
 * Resets the progress of the seek bar.
 */
class ViewerResetProgressRunnable implements Runnable {
	private final ViewerActivity activity;

	ViewerResetProgressRunnable(final ViewerActivity viewerActivity) {
		activity = viewerActivity;
	}

	@Override
	public void run() {
		// seekBar must be set before this runs, or a NullPointerException is thrown.
		activity.seekBar.setProgress(0);
	}
}
