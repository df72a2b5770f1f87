/*
 * Unchecks the auto-play toggle only when it is found and checked; a missing or already unchecked
 * button is left alone.
 */
package com.galrovel.drig3d;

import android.widget.ToggleButton;

/**
 * An auto-play stopping runnable.
 */
class ViewerStopAutoPlayRunnable implements Runnable {
	private final ViewerActivity activity;

	ViewerStopAutoPlayRunnable(final ViewerActivity viewerActivity) {
		activity = viewerActivity;
	}

	@Override
	public void run() {
		final ToggleButton autoPlay = (ToggleButton) activity.findViewById(R.id.viewer_toggle_auto_play);
		if (autoPlay != null && autoPlay.isChecked()) {
			// Changing the checked state notifies any checked-change listener set on the button.
			autoPlay.setChecked(false);
		}
	}
}
