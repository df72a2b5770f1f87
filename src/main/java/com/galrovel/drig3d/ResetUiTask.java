/*
 * Runnable that puts the capture screen back into its idle state once a capture ends. It lets the
 * screen sleep again, unchecks the camera toggle and hides both move indicators, then re-checks
 * mode unlocks and re-enables the capture, mode and camera-settings controls. A click-count toast
 * appears only while AdConfig.debugEnabled is set.
 */
package com.galrovel.drig3d;

import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galrovel.drig3d.camera.AdConfig;

class ResetUiTask implements Runnable {
    final Drig3DActivity activity;
    final boolean saved;
    final int clickCount;

    ResetUiTask(Drig3DActivity activity, boolean saved, int clickCount) {
        this.activity = activity;
        this.saved = saved;
        this.clickCount = clickCount;
    }

    @Override
    public void run() {
        activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ToggleButton b = (ToggleButton) activity.findViewById(R.id.cameraButton);
        b.setChecked(false);
        View indicator1 = activity.findViewById(R.id.moveLeftIndicatorImageView);
        // Alpha is restored to full before hiding, so the indicator starts fully opaque the next
        // time it is made visible.
        indicator1.setAlpha(1f);
        indicator1.setVisibility(View.GONE);
        View indicator2 = activity.findViewById(R.id.moveRightIndicatorImageView);
        indicator2.setAlpha(1f);
        indicator2.setVisibility(View.GONE);
        activity.checkModeUnlocks();
        // The selfie dialog is offered only when the segment was saved.
        if (saved) {
            activity.maybeShowSelfieDialog();
        }
        activity.findViewById(R.id.capture_cam_click_clue_container).setVisibility(View.INVISIBLE);
        activity.enableCaptureControls(true);
        activity.setModeTogglesEnabled(true);
        activity.setCameraSettingsEnabled(true);
        if (AdConfig.debugEnabled) {
            Toast.makeText(activity.getApplicationContext(), "debug: No of clicks, " + clickCount, Toast.LENGTH_LONG).show();
        }
    }
}
