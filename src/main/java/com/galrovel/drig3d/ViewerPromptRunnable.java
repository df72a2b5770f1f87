package com.galrovel.drig3d;

import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.ui.support.DialogFactory;

/**
 * Refreshes the upgrade UI while the upgrade state is not loaded, otherwise shows a dialog once the tour is
 * completed and the guide counter is above 10.
 */
class ViewerPromptRunnable implements Runnable {
	final ViewerActivity activity;

	ViewerPromptRunnable(final ViewerActivity viewerActivity) {
		activity = viewerActivity;
	}

	@Override
	public void run() {
		// Nothing happens without a billing manager or while a purchase is running.
		if (activity.billingManager == null) {
			return;
		}

		if (activity.billingManager.enabled) {
			return;
		}

		// Until the upgrade state loads, only the upgrade UI is refreshed and no dialog is shown.
		if (!activity.billingManager.syncing) {
			if (activity.handler != null) {
				activity.handler.post(new ViewerDelayedInitRunnable(this));
			}
		} else {
			// Both conditions must hold, and the guide counter must be at least 11; 10 is not
			// enough.
			if (ContextPrefs.getInstance(activity.getApplicationContext()).isTourCompleted()
					&& ContextPrefs.getInstance(activity.getApplicationContext()).getGuideCounter() > 10) {
				DialogFactory.createConnectionFailedDialog(activity.getApplicationContext()).show();
			}

		}
	}
}
