package com.galrovel.drig3d.camera;

/** Listener for System UI Visibility changes. */
public interface VisibilityListener {

	/**
	 * Called when System UI visibility changes - full-screen/immersive mode, e.g.
	 *
	 * @param visible whether the system UI is now visible
	 */
    public void onVisibilityChanged(boolean visible);
}
