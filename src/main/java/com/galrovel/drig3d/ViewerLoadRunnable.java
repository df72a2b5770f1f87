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
	ViewerLoadRunnable(final ViewerActivity viewer, final String path, final boolean reloadRequested,
			final boolean forward) {
		this.viewer = viewer;
		reelPath = path;
		this.reloadRequested = reloadRequested;
		this.forward = forward;
	}

	/**
	 * The path of the reel to load.
	 */
	final String reelPath;

	final boolean reloadRequested;

	final boolean forward;

	@Override
	public void run() {
		// Arguments pass through unchanged; this runnable only defers the call.
		viewer.loadReel(reelPath, reloadRequested, forward);
	}
}
