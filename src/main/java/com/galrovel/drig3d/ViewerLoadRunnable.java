package com.galrovel.drig3d;

/**
 * Loads a reel into the viewer.
 */
class ViewerLoadRunnable implements Runnable {

	/**
	 * A reference to the calling activity.
	 */
	final ViewerActivity viewer;

	/**
	 * Captures the arguments so that loadReel runs later, on whichever thread runs this runnable.
	 */
	ViewerLoadRunnable(final ViewerActivity viewer, final String path, final boolean loadFirst,
			final boolean startPlayback) {
		this.viewer = viewer;
		reelPath = path;
		showLoading = loadFirst;
		autoPlay = startPlayback;
	}

	/**
	 * The path of the reel to load.
	 */
	final String reelPath;

	final boolean showLoading;

	final boolean autoPlay;

	@Override
	public void run() {
		// Arguments pass through unchanged; this runnable only defers the call.
		viewer.loadReel(reelPath, showLoading, autoPlay);
	}
}
