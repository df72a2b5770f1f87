/*
 * Outside compass mode, every progress change calls showFrame with progress divided by max,
 * whether it comes from the user or from code such as ViewerResetProgressRunnable. Touching the
 * bar stops auto play, sets the auto-playing flag and toggles the controls; releasing it does
 * nothing.
 */
package com.galrovel.drig3d;

import android.widget.SeekBar;

class ViewerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final ViewerActivity activity;

	ViewerSeekBarListener(final ViewerActivity viewerActivity) {
		activity = viewerActivity;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Compass mode ignores progress changes. Otherwise progress 50 of max 100 shows frame 0.5.
		if (activity.getPlayMode() != ViewerActivity.PLAY_MODE_COMPASS) {
			// fromUser is not checked, so setProgress calls from code also change the shown frame.
			activity.showFrame((float) progress / seekBar.getMax());
		}
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
		activity.stopAutoPlay();
		activity.setAutoPlaying(true);
		activity.toggleControls();
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
		// Intentionally left blank
	}

}
