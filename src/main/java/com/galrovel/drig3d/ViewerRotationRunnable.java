package com.galrovel.drig3d;

/**
 * Applies the device orientation to the left and right images.
 */
class ViewerRotationRunnable implements Runnable {
	private final ViewerActivity activity;

	ViewerRotationRunnable(final ViewerActivity viewerActivity) {
		activity = viewerActivity;
	}

	@Override
	public void run() {
		// Both images get the same roll, so the stereo pair stays aligned.
		activity.leftImage.setRotation(activity.orientation.roll);
		activity.rightImage.setRotation(activity.orientation.roll);
		// Pitch is scaled by 0.85 less averageOffset, in degrees. For example, pitch 10 with
		// offset 0 gives tan(8.5°) * 700, about 104.6.
		float yShift = (float) (Math.tan(Math.toRadians(activity.orientation.pitch * 0.85
				- activity.averageOffset)) * 700);

		activity.leftImage.setTranslationY(yShift);
		activity.rightImage.setTranslationY(yShift);

		// redraw the backgrounds only every third run
		if (activity.headingTickCount % 3 == 0) {
			activity.backgroundView.invalidate();
			activity.backgroundViewRight.invalidate();
		}

		// Incremented after the check, so runs with headingTickCount 0, 3, 6 and so on redraw.
		activity.headingTickCount++;
	}
}
