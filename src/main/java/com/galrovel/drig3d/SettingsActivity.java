package com.galrovel.drig3d;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import com.galrovel.drig3d.billing.VendingHelper;

/**
 * A {@link PreferenceActivity} that presents the application settings. Before
 * API 11 or on screens that are not extra-large, all settings are shown as a
 * single list.
 */
public class SettingsActivity extends PreferenceActivity {

    private static final boolean debugEnabled = false;

    /**
     * Listener shared by all preferences bound in {@link #bindPreferenceSummaryToValue}.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new PreferenceSummaryListener();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Preferences must be in place before the findPreference calls below. The multi-pane
        // layout gets none here, so there is nothing to set up.
        populatePreferences();
        if (!isSimplePreferences(this)) {
            return;
        }

        // On the paid tier the logo option becomes editable, and the nickname options depend on it
        // in a chain: logo, then nickname flag, then nickname.
        if (VendingHelper.getInstance().hasPaidTier()) {
            findPreference("include_logo_on_gif").setEnabled(true);
            findPreference("include_logo_on_gif").setSummary(null);

            findPreference("include_nick_name_on_gif").setDependency("include_logo_on_gif");
            findPreference("nick_name").setDependency("include_nick_name_on_gif");
        } else {
            // Otherwise the logo option defaults to on and cannot be changed.
            findPreference("include_logo_on_gif").setDefaultValue(true);
            findPreference("include_logo_on_gif").setEnabled(false);
        }
    }

    private void populatePreferences() {
        // Only the simple layout adds preferences here.
        if (isSimplePreferences(this)) {
            addPreferencesFromResource(R.xml.pref_general);

            PreferenceCategory category2d = new PreferenceCategory(this);
            category2d.setTitle(R.string.pref_2d_viewer_title);
            // Each category is added before its XML, so that XML's preferences are appended under
            // that header.
            getPreferenceScreen().addPreference(category2d);
            addPreferencesFromResource(R.xml.pref_2d_viewer);

            PreferenceCategory category3d = new PreferenceCategory(this);
            category3d.setTitle(R.string.pref_3d_viewer_title);
            getPreferenceScreen().addPreference(category3d);
            addPreferencesFromResource(R.xml.pref_3d_viewer);

            // bind the shared change listener to these preferences
            bindPreferenceSummaryToValue(findPreference("nick_name"));
            bindPreferenceSummaryToValue(findPreference("loop_infinite"));
            bindPreferenceSummaryToValue(findPreference("zoom_value"));
            bindPreferenceSummaryToValue(findPreference("viewing_mode_3d"));
        }
    }

    @Override
    public boolean onIsMultiPane() {
        // Multi-pane is used only on extra-large screens running API 11 or later.
        return isXLargeTablet(this) && !isSimplePreferences(this);
    }

    /**
     * Helper method to determine if the device has an extra-large screen.
     */
    private static boolean isXLargeTablet(Context context) {
        // Masks out the size bits of screenLayout, so other layout flags don't affect the
        // comparison.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Determines whether the simplified settings UI should be shown. This is
     * true before API 11 or when the device does not have an extra-large screen.
     */
    private static boolean isSimplePreferences(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                || !isXLargeTablet(context);
    }

    /**
     * Attaches the shared change listener to the preference and triggers it
     * once with the preference's stored value.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the preference's
        // current value.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }
}
