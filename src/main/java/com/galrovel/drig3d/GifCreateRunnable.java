package com.galrovel.drig3d;

import com.galrovel.drig3d.capture.GifCreator;
import com.galrovel.drig3d.camera.AdConfig;

import java.io.File;

class GifCreateRunnable implements Runnable {

	/**
	 * A reference to the calling activity.
	 */
	final ViewerActivity activity;

	GifCreateRunnable(final ViewerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Creates an animated GIF of the current reel.
	 */
	@Override
	public void run() {
		// Set before writing so other requests see the flag; it is not cleared here.
		AdConfig.gifBusy = true;
		GifCreator.writeGif(this.activity.getApplicationContext(), this.activity.storage, this.activity.cachePath,
				new File(this.activity.reelPath).getName(), this.activity.reel, false);
		// Reached only if writeGif returns without throwing; a null handler skips the toast.
		if (activity.handler != null) {
			activity.handler.post(new GifCreatedToastRunnable(this));
		}
	}
}
