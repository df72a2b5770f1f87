/*
 * Runnable that hides the inclined-forward indicator as INVISIBLE, so it keeps its layout space.
 */
package com.galrovel.drig3d;

import android.view.View;

class ShowInclinedIndicatorRunnable implements Runnable {
    final Drig3DActivity activity;

    ShowInclinedIndicatorRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.findViewById(R.id.inclined_forward_indicator).setVisibility(View.INVISIBLE);
    }
}
