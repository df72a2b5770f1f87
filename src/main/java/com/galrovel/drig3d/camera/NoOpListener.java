/*
 * Listener that ignores every visibility change; ImmersiveMode uses it in place of null.
 */
package com.galrovel.drig3d.camera;

final class NoOpListener implements VisibilityListener {
	@Override
    public void onVisibilityChanged(boolean visible) { }
}
