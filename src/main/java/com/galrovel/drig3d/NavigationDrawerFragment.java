/*
 * Drives a navigation drawer whose list is this fragment's own view. The host activity becomes the
 * callback in onAttach, onCreateView builds the list, and the host must then call setUp with its
 * DrawerLayout before any call that uses the drawer toggle, such as onConfigurationChanged. The
 * selected position is kept in currentSelectedPosition and saved in the bundle so it survives
 * recreation. Each selection goes through selectItem, which checks the list item, closes the
 * drawer and notifies the callback. On a fresh start the drawer opens by itself unless the saved
 * preference says the user has learned it.
 */
package com.galrovel.drig3d;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galrovel.drig3d.crypto.MessageTexts;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {
    /**
     * Bundle key under which onSaveInstanceState stores the selected position, for onCreate to
     * restore.
     */
    private static final String SELECTED_POSITION_KEY = "selected_navigation_drawer_position";
    /**
     * Preference key read in onCreate; while its value is false, setUp opens the drawer on a fresh
     * start.
     */
    private static final String LEARNED_KEY = "navigation_drawer_learned";
    /**
     * Built on the first getHelpTitles call and then reused by every later call and instance,
     * whatever Resources those calls pass.
     */
    private static String[] helpTitles;

    private boolean pendingReset = false;

    private NavigationDrawerCallbacks callback;

    ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private View fragmentContainerView;

    /**
     * Index into the drawer list; it is 0 until it is restored from the bundle or set by
     * selectItem or setListItems.
     */
    private int currentSelectedPosition = 0;
    /**
     * True only when onCreate received a saved bundle; setUp then leaves the drawer closed.
     */
    private boolean fromSavedInstanceState;
    boolean userLearnedDrawer;

    // Lets the drawer's item click listener select a position.
    static void selectDrawerItem(NavigationDrawerFragment fragment, int position) {
        fragment.selectItem(position);
    }

    public static String[] getHelpTitles(Resources resources) {
        if (helpTitles == null)
            helpTitles = new String[]{
                    resources.getString(R.string.help_title_how_it_works),
                    resources.getString(R.string.help_title_shooting_scene),
                    resources.getString(R.string.help_title_shooting_model),
                    resources.getString(R.string.help_title_shooting_selfie),
                    resources.getString(R.string.help_title_shooting_power),
                    resources.getString(R.string.help_title_general_dos_donts),
                    resources.getString(R.string.help_title_sharing),
                    resources.getString(R.string.help_title_tips),
                    resources.getString(R.string.help_title_premium),
                    resources.getString(R.string.help_title_get_in_touch)
            };
        return helpTitles;
    }

    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        userLearnedDrawer = preferences.getBoolean(LEARNED_KEY, false);

        if (savedInstanceState != null) {
            currentSelectedPosition = savedInstanceState.getInt(SELECTED_POSITION_KEY);
            fromSavedInstanceState = true;
        }
        // This runs before onCreateView and setUp, so the list and drawer are still null; only the
        // position is stored, and the attached host is notified of it.
        selectItem(currentSelectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root of the layout must be a ListView for this cast to succeed.
        drawerList = (ListView) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        return drawerList;
    }

    public void setListItems(String[] titles, int selectedPosition) {
        // Passing -1 keeps the current selection; for example, setListItems(titles, -1) after a
        // restore re-checks the restored position. drawerList must already exist, so call this
        // after onCreateView.
        if (selectedPosition != -1)
            currentSelectedPosition = selectedPosition;

        drawerList.setAdapter(new ArrayAdapter<String>(
                getActionBarCompat().getThemedContext(), R.layout.help_list_item_template,
                R.id.listItemTextView, titles));

        drawerList.setItemChecked(currentSelectedPosition, true);
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied the DrawerLayout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        ActionBar actionBar = getActionBarCompat();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The toggle ties the action bar's home button to the drawer, using the given icon and the
        // open and close descriptions.
        drawerToggle = new DrawerToggleListener(this, getActivity(), this.drawerLayout,
                R.drawable.ic_drawer, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        if (!userLearnedDrawer && !fromSavedInstanceState) {
            this.drawerLayout.openDrawer(fragmentContainerView);
        }

        // The sync is posted so that it runs after the current pass, once the drawer's open or
        // closed state has settled.
        this.drawerLayout.post(new SyncStateRunnable(this));

        // Registers the toggle for the drawer's open and close events.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    private void selectItem(int position) {
        // The steps run in order: store the position, check it in the list, close the drawer, then
        // notify the host; each step is skipped while its object is still null.
        currentSelectedPosition = position;
        if (drawerList != null) {
            drawerList.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callback != null) {
            callback.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement NavigationDrawerCallbacks, or this cast throws
        // ClassCastException.
        callback = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;

        if (pendingReset) {
            MessageTexts texts = new MessageTexts();
            texts.lastText();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this value back after recreation.
        outState.putInt(SELECTED_POSITION_KEY, currentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // drawerToggle is null until setUp runs, so a configuration change that arrives before
        // setUp throws.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // While the drawer is open, the global menu and the app title replace the host's action
        // bar content.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.global, menu);
            showGlobalContextActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the item first, so the home button opens or closes the drawer.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void showGlobalContextActionBar() {
        ActionBar actionBar = getActionBarCompat();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.app_name);
    }

    private ActionBar getActionBarCompat() {
        // The host must be an ActionBarActivity.
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }
}
