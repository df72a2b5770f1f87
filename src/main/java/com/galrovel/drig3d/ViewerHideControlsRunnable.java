/*
 * On both paths it first stops auto play and clears the auto-playing flag. Without a cardboard
 * view it hides the buttons and seek bar and shows the left placeholder. With one, it posts a
 * ViewerTogglePlaybackRunnable on the handler, which is skipped when the handler is null. Both
 * paths clear the background bitmap last.
 */
package com.galrovel.drig3d;

import android.view.View;

/**
 * Stops auto play and hides the viewer controls, or resets the images when a cardboard view is present.
 */
class ViewerHideControlsRunnable implements Runnable {
	/**
	 * A reference to the calling activity.
	 */
	final ViewerActivity activity;

	ViewerHideControlsRunnable(final ViewerActivity viewer) {
		this.activity = viewer;
	}

	@Override
	public void run() {
		activity.stopAutoPlay();
		activity.setAutoPlaying(false);

		if (activity.cardboardView == null) {
			activity.findViewById(R.id.viewer_toggle_auto_play).setVisibility(View.INVISIBLE);
			activity.seekBar.setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.viewer_delete_button).setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.viewer_gif_button).setVisibility(View.INVISIBLE);

			activity.findViewById(R.id.viewer_cardboard_button).setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.viewer_share_button).setVisibility(View.INVISIBLE);

			activity.findViewById(R.id.viewer_leftImageView_placeholder_container).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.nextPrevButtonContainer).setVisibility(View.INVISIBLE);

			// Drops the displayed frame. ViewerOnLoadedRunnable makes these same views visible
			// again once a reel has loaded.
			activity.leftImage.setImageBitmap(null);

			activity.findViewById(R.id.imageViewAndNextButtonContainer).setVisibility(View.INVISIBLE);

		} else {
			if (activity.handler != null) {
				// A delay of 0 still queues the task behind the work already on the handler, so
				// the image reset runs after this method returns.
				activity.handler.postDelayed(new ViewerTogglePlaybackRunnable(this), 0);
			}
		}

		activity.backgroundView.setImageBitmap(null);
	}
}
