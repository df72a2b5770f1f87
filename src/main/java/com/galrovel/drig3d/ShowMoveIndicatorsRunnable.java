/*
 * Runnable that makes both move indicators visible. Their alpha is unchanged, so an indicator left
 * dimmed appears dimmed.
 */
package com.galrovel.drig3d;

import android.view.View;

class ShowMoveIndicatorsRunnable implements Runnable {
    final Drig3DActivity activity;

    ShowMoveIndicatorsRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.moveLeftIndicatorImageView).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.moveRightIndicatorImageView).setVisibility(View.VISIBLE);
    }
}
