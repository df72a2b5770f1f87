/*
 * It first passes headMatrix to the head tracker, then updates orientation from that matrix and
 * takes its normalizedRoll as the heading. It moves the seek bar only after a reel has loaded, a
 * head tracker exists, and the heading has moved more than headingThreshold since the last
 * accepted heading.
 */
package com.galrovel.drig3d;

/**
 * A Viewer model seek bar and head tracker and orientation update progress runnable.
 */
class ViewerProgressRunnable implements Runnable {
	final ViewerActivity activity;

	ViewerProgressRunnable(final ViewerActivity viewerActivity) {
		this.activity = viewerActivity;
	}

	@Override
	public void run() {
		if (activity.reelLoaded && activity.headTracker != null) {
			activity.headTracker.a(activity.headMatrix, 0);
			activity.orientation.update(activity.headMatrix);
			activity.heading = activity.orientation.normalizedRoll;

			// With a threshold of 2, a previous heading of 10 and a new heading of 13, the
			// difference of 3 triggers an update.
			if (Math.abs(activity.previousHeading - activity.heading) > activity.headingThreshold) {

				float position = activity.updateReelPosition();

				// A position of 0 or less leaves both the bar and previousHeading unchanged, so
				// the next run compares against the older heading. A position of 0.25 with a max
				// of 100 sets progress to 25.
				if (position > 0) {
					activity.seekBar.setProgress((int) (position * activity.seekBar.getMax()));
					activity.previousHeading = activity.heading;
				}
			}
		}
	}
}
