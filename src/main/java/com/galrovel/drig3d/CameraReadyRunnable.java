/*
 * Runnable that puts the activity into its camera-ready state. It checks the camera toggle and
 * shows the capture click clue. It keeps the screen on and disables the capture controls, mode
 * toggles and camera settings.
 */
package com.galrovel.drig3d;

import android.view.View;
import android.view.WindowManager;
import android.widget.ToggleButton;

class CameraReadyRunnable implements Runnable {
    final Drig3DActivity activity;

    CameraReadyRunnable(Drig3DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToggleButton camButton = (ToggleButton) activity.findViewById(R.id.cameraButton);
        // The checked test leaves an already checked toggle untouched.
        if (!camButton.isChecked()) {
            camButton.setChecked(true);
        }

        activity.findViewById(R.id.capture_cam_click_clue_container).setVisibility(View.VISIBLE);

        // The flag stays on the window until something clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        activity.enableCaptureControls(false);
        activity.setModeTogglesEnabled(false);
        activity.setCameraSettingsEnabled(false);
    }
}
