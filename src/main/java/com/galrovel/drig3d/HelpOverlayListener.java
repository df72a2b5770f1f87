package com.galrovel.drig3d;

import android.net.Uri;

/**
 * This interface must be implemented by activities that contain the
 * help overlay fragment to allow an interaction in this fragment to be
 * communicated to the activity.
 */
public interface HelpOverlayListener {
    /**
     * Reached through forwardUri only while the fragment is attached. The uri is passed on as
     * given.
     */
    public void onUriReceived(Uri uri);
}
