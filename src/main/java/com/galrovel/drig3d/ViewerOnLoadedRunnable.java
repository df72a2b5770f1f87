/*
 * Runs once a reel has loaded. It sets reelLoaded, then either reveals the flat-viewer controls
 * or, when a cardboard view exists, posts a ViewerPauseAnimationRunnable. Each branch sends one
 * event through Main.sendEvent with value 1. Sample reels use category "sample" with the reel's
 * file name as label; other reels use "viewing" with no label. The action is "viewed2D" or
 * "viewed3D" by branch. The flat branch also titles the mode text and ends with toggleControls.
 */
package com.galrovel.drig3d;

import android.view.View;
import android.widget.TextView;

import java.io.File;

class ViewerOnLoadedRunnable implements Runnable {
	final ViewerActivity activity;

	ViewerOnLoadedRunnable(final ViewerActivity viewerActivity) {
		activity = viewerActivity;
	}

	@Override
	public void run() {
		// Set first, so that runnables gated on reelLoaded, such as ViewerProgressRunnable and
		// ViewerPauseRunnable, start acting on this reel.
		activity.reelLoaded = true;

		if (activity.cardboardView == null) {
			activity.findViewById(R.id.imageViewAndNextButtonContainer).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.viewer_delete_button).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.viewer_gif_button).setVisibility(View.VISIBLE);

			activity.findViewById(R.id.viewer_cardboard_button).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.viewer_share_button).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.viewer_toggle_auto_play).setVisibility(View.VISIBLE);
			activity.seekBar.setVisibility(View.VISIBLE);
			// GONE rather than INVISIBLE, so the placeholder also stops taking layout space.
			activity.findViewById(R.id.viewer_leftImageView_placeholder_container).setVisibility(View.GONE);

			activity.findViewById(R.id.nextPrevButtonContainer).setVisibility(View.VISIBLE);

			// The compass timer starts only in compass mode and only while the activity is resumed.
			if (activity.getPlayMode() == ViewerActivity.PLAY_MODE_COMPASS && activity.resumed) {
				activity.startCompassTimer();
			}
			// For a sample the label is only the file name: a reelPath ending in /reels/a.d3d
			// gives "a.d3d".
			if (activity.reel.isSample) {
				((Main) activity.getApplication()).sendEvent("sample", "viewed2D", new File(activity.reelPath).getName(),
						new Long(1));
			} else {
				((Main) activity.getApplication()).sendEvent("viewing", "viewed2D", null, new Long(1));
			}

			final TextView slideModeTitle = (TextView) activity.findViewById(R.id.mode_text_textview);
			if (slideModeTitle != null) {
				// A still reel takes precedence, so drig3dMode is read only for reels that are not
				// single-shot.
				if (activity.reel.isSingleShot) {
					slideModeTitle.setText("3D Still");
				} else {
					// Modes 1 to 4 get a title; any other mode shows an empty title.
					if (activity.reel.drig3dMode == 1) {
						slideModeTitle.setText("3D Scene Reel");
					} else if (activity.reel.drig3dMode == 2) {
						slideModeTitle.setText("3D Model Reel");
					} else if (activity.reel.drig3dMode == 3) {
						slideModeTitle.setText("3D Selfie Reel");
					} else if (activity.reel.drig3dMode == 4) {
						slideModeTitle.setText("Power Mode reel");
					} else {
						slideModeTitle.setText("");
					}
				}
			}
			activity.toggleControls();
		} else {
			if (activity.handler != null) {
				activity.handler.postDelayed(new ViewerPauseAnimationRunnable(this), 0);
			}

			if (activity.reel.isSample) {
				((Main) activity.getApplication()).sendEvent("sample", "viewed3D", new File(activity.reelPath).getName(),
						new Long(1));
			} else {
				((Main) activity.getApplication()).sendEvent("viewing", "viewed3D", null, new Long(1));
			}
		}
	}
}
