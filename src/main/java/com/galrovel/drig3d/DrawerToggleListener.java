package com.galrovel.drig3d;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * The drawer's toggle in the action bar. The first opening records that the user has learned the
 * drawer, so it no longer opens by itself; each opening and closing redraws the options menu.
 */
class DrawerToggleListener extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggleListener(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout,
                         int drawerImageRes, int openDescRes, int closeDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDescRes, closeDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!fragment.isAdded()) {
            return;
        }
        if (!fragment.userLearnedDrawer) {
            fragment.userLearnedDrawer = true;
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit()
                    .putBoolean("navigation_drawer_learned", true).commit();
        }
        ((ActionBarActivity) fragment.getActivity()).supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (fragment.isAdded()) {
            ((ActionBarActivity) fragment.getActivity()).supportInvalidateOptionsMenu();
        }
    }
}
