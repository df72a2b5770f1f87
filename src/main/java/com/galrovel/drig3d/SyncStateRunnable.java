package com.galrovel.drig3d;

/**
 * Syncs the drawer toggle's indicator with the drawer once the layout has settled.
 */
class SyncStateRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    SyncStateRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
