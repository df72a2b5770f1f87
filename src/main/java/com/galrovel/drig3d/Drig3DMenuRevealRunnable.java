package com.galrovel.drig3d;

import android.view.View;

/**
 * Shows the modes menu settings button and shifts it up for users without an entitlement.
 */
class Drig3DMenuRevealRunnable implements Runnable {
	private final Drig3DActivity activity;

	Drig3DMenuRevealRunnable(final Drig3DActivity drig3DActivity) {
		this.activity = drig3DActivity;
	}

	@Override
	public void run() {
		final View menu = activity.findViewById(R.id.modesMenuSettingsButton);
		// The menu is shown even when cameraManager is null.
		if (menu != null) {
			menu.setVisibility(View.VISIBLE);
		}

		if (activity.cameraManager != null) {
			// Without an entitlement the menu moves up by 50 * density, for example -100 at
			// density 2.
			if (!activity.cameraManager.hasAnyEntitlement() && menu != null) {
				menu.setTranslationY(-50 * activity.density);
			}
		}
	}
}
