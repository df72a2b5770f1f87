/*
 * Opens SettingsActivity from the capture screen's settings button and checks preferences through
 * the list rows a user taps. It covers four cases: a list choice and a checkbox are written to the
 * default shared preferences under their keys, summaries show the defaults, the logo checkbox
 * stays disabled and checked when nothing is paid, and the screen opens under an xlarge qualifier.
 * setUp marks the help overlay finished first and settles the looper after each start so posted
 * work runs.
 */
package com.galrovel.drig3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.galrovel.drig3d.camera.ContextPrefs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    Application app;
    SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        // Marked finished so the capture screen starts without the first-run overlay over its
        // buttons.
        ContextPrefs.getInstance(app).setHelpOverlayFinished(true);
        Drig3DActivity capture = Robolectric.buildActivity(Drig3DActivity.class).setup().get();
        settle();
        capture.findViewById(R.id.modesMenuSettingsButton).performClick();
        // The intent the button started is checked and then reused, so SettingsActivity receives
        // exactly what the button sent.
        Intent intent = shadowOf(capture).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        settle();
    }

    /** Runs a frame: a pending layout holds the posted tasks back until it has run. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps a preference's row in the settings list. */
    private Preference tap(String key) {
        PreferenceScreen screen = settings.getPreferenceScreen();
        Preference preference = screen.findPreference(key);
        // Finds the preference's row in the root adapter and clicks the list at that position; a
        // key not on the root screen is never clicked, but the preference is still returned.
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            if (screen.getRootAdapter().getItem(i) == preference) {
                settings.getListView().performItemClick(null, i, i);
            }
        }
        settle();
        return preference;
    }

    @Test
    public void aListAndACheckBoxChangedAreReadBackUnderTheirKeys() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Preference loop = tap("loop_infinite");
        assertEquals("Loop forever", loop.getSummary());
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the choice dialog is picked; the value is stored as a string, hence
        // parseBoolean.
        choices.getListView().performItemClick(null, 1, 1);
        settle();
        assertEquals("Play once", loop.getSummary());
        assertFalse(Boolean.parseBoolean(prefs.getString("loop_infinite", "true")));

        // play_sound reads true by default; one tap unchecks it and writes false.
        assertTrue(prefs.getBoolean("play_sound", true));
        assertFalse(((CheckBoxPreference) tap("play_sound")).isChecked());
        assertFalse(prefs.getBoolean("play_sound", true));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void settingsOpenOnAnExtraLargeScreen() {
        // The same setUp runs under the xlarge configuration, and the activity must not finish
        // itself.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void summariesShowTheDefaultsAndTheLogoStaysOnUnpaid() {
        // The root screen's preference at index 6 is checked by its title.
        assertEquals(app.getString(R.string.pref_2d_viewer_title), settings.getPreferenceScreen().getPreference(6).getTitle());
        assertEquals("Mono (same picture for both eyes)", settings.findPreference("viewing_mode_3d").getSummary());
        assertEquals("Medium (0.85)", settings.findPreference("zoom_value").getSummary());
        CheckBoxPreference logo = (CheckBoxPreference) settings.findPreference("include_logo_on_gif");
        assertFalse(logo.isEnabled());
        assertTrue(logo.isChecked());
        // The checkbox is disabled, so the tap leaves the stored value reading true.
        tap("include_logo_on_gif");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("include_logo_on_gif", true));
    }
}
