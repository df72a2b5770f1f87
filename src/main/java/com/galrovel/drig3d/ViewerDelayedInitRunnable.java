/*
 * ViewerPromptRunnable posts this when billing is neither enabled nor syncing, and it refreshes
 * the activity's upgrade UI.
 */
package com.galrovel.drig3d;

class ViewerDelayedInitRunnable implements Runnable {

    final ViewerPromptRunnable parent;

    ViewerDelayedInitRunnable(final ViewerPromptRunnable parent) {
        this.parent = parent;
    }

	@Override
	public void run() {
		parent.activity.refreshUpgradeUi();
	}
}
