package com.galrovel.drig3d;

/**
 * Implemented by the activity that hosts NavigationDrawerFragment, to hear of the section picked.
 */
public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
