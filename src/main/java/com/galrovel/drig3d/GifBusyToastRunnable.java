/*
 * Shows a short toast telling the user that a GIF request is still being processed and to try
 * again later.
 */
package com.galrovel.drig3d;

import android.widget.Toast;

class GifBusyToastRunnable implements Runnable {
	private final ViewerActivity activity;

	GifBusyToastRunnable(final ViewerActivity viewerActivity) {
		activity = viewerActivity;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(),
				"A Gif request currently being processed. Please try again later.", Toast.LENGTH_SHORT).show();
	}
}
