package com.galrovel.drig3d;

/**
 * A minimal class implementing a Runnable that drives the auto playback
 */
class ProgressTicker implements Runnable {
    /**
     * Reads and writes the activity's playback fields directly, so it must run on the thread that
     * owns seekBar.
     */
    final ViewerActivity activity;

    ProgressTicker(ViewerActivity activity) {
        this.activity = activity;
    }

    /**
     * Depending on our availability and internal status, either increment or decrement
     * the {@link android.widget.SeekBar}'s progress once
     */
    @Override
    public void run() {
        if (!activity.reelLoaded) {
            // got lost
            activity.stopAutoPlay();
        } else {
            // Progress is the step times the scale, truncated: a scrollScale of 2.5 at seekStep 3
            // gives 7.
            int progress = (int) (activity.scrollScale * activity.seekStep);
            activity.seekBar.setProgress(progress);
            // The float cast keeps the fraction from dropping to 0: a progress of 50 over a max of
            // 100 shows frame 0.5.
            activity.showFrame(progress / (float)activity.seekBar.getMax());
            if (activity.interactive) {
                // forward
                activity.seekStep++;
                // seekStep stays within 0 to totalLength - 1. Reaching totalLength steps back once
                // and turns the direction around.
                if (activity.seekStep >= activity.totalLength) {
                    // go backward now
                    activity.seekStep--;
                    activity.interactive = false;
                }
            } else {
                // reverse
                activity.seekStep--;
                if (activity.seekStep <= -1) {
                    // interactive becomes true on both branches, so a resumed one-time cycle
                    // starts by moving forward from step 0.
                    if (activity.loopInfinite) {
                        // start going forward
                        activity.seekStep++;
                        activity.interactive = true;
                    } else {
                        activity.interactive = true;

                        // this is a one time cycle, stop
                        activity.stopAutoPlay();
                        activity.seekBar.setProgress(0); // at 0 animation until resume
                    }
                }
            }
        }
    }
}
