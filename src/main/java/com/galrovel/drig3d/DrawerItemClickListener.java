/*
 * Forwards a click on a row of the drawer's list to the fragment, using the row's position as the
 * section to select; the clicked view and row id are not used.
 */
package com.galrovel.drig3d;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the drawer's clicked section.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    DrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NavigationDrawerFragment.selectDrawerItem(fragment, position);
    }
}
