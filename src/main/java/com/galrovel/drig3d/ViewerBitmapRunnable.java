package com.galrovel.drig3d;

/**
 * Applies the blurred bitmap to the left and right background views and then drops the reference.
 */
class ViewerBitmapRunnable implements Runnable {
	private final ViewerActivity activity;

	ViewerBitmapRunnable(final ViewerActivity viewerActivity) {
		activity = viewerActivity;
	}

	@Override
	public void run() {
		// A non-null right view implies the left view exists; only a null right view falls back to
		// checking the left one.
		if (activity.backgroundViewRight != null) {
			activity.backgroundView.setImageBitmap(activity.blurredBitmap);
			activity.backgroundViewRight.setImageBitmap(activity.blurredBitmap);
		} else if (activity.backgroundView != null) {
			activity.backgroundView.setImageBitmap(activity.blurredBitmap);
		}

		// Cleared even if no view took it, so this field never keeps the bitmap.
		activity.blurredBitmap = null;
	}
}
