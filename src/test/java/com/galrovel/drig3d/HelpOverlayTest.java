/*
 * Drives the first-run help overlay on the capture screen through its pages and checks three
 * results of finishing it: the overlay is removed, ContextPrefs stores the finished flag, and a
 * later start skips the overlay. setUp resets shared test state and registers cameras through
 * CaptureScreenTest before each test. The click and advanceUntil helpers step the main looper so
 * that posted view work and animations run between actions.
 */
package com.galrovel.drig3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.capture.Drig3DManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpOverlayTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        CaptureScreenTest.addCameras();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Settling after each click lets work posted by the click listeners run before the next
        // assertion reads visibility.
        CaptureScreenTest.settle();
    }

    private static boolean advanceUntil(BooleanSupplier condition) {
        // Tests the condition before each 100 ms step, for at most 100 steps (10 s of looper
        // time), so a condition that is already true costs no steps.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Tests again after the loop, so a condition met on the last step still counts; false
        // means it never held within the limit.
        return condition.getAsBoolean();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void firstStartWalksTheOverlayToFinishThenLaterStartsSkipIt() throws Exception {
        Drig3DActivity a = CaptureScreenTest.start();
        assertTrue(a.firstRunShown);
        assertEquals(View.VISIBLE, visibility(a, R.id.help_welcomeScreenContainer));
        View hider = a.findViewById(R.id.help_welcome_hider_scene);
        // The hider starts transparent, fades fully in, then fades back out, and each wait is
        // bounded by advanceUntil.
        assertEquals(0f, hider.getAlpha(), 0f);
        assertTrue(advanceUntil(() -> hider.getAlpha() == 1f));
        assertTrue(advanceUntil(() -> hider.getAlpha() == 0f));
        // While the overlay shows, a tap on the camera toggle leaves it unchecked.
        click(a, R.id.cameraButton);
        assertFalse(((ToggleButton) a.findViewById(R.id.cameraButton)).isChecked());

        // Each forward button hides the current page and its back button brings back the previous
        // one; both directions are checked before the walk moves on.
        click(a, R.id.help_button_howItWorks);
        assertEquals(View.GONE, visibility(a, R.id.help_welcomeScreenContainer));
        assertEquals(View.VISIBLE, visibility(a, R.id.help_howItWorksContainer));
        click(a, R.id.help_WhoItWorks_BackButton);
        assertEquals(View.VISIBLE, visibility(a, R.id.help_welcomeScreenContainer));
        click(a, R.id.help_button_howItWorks);
        click(a, R.id.help_button_shootingWithSceneMode);
        assertEquals(View.VISIBLE, visibility(a, R.id.help_howToShootSceneMode));
        click(a, R.id.help_SceneDescPage_BackButton);
        assertEquals(View.VISIBLE, visibility(a, R.id.help_howItWorksContainer));
        click(a, R.id.help_button_shootingWithSceneMode);
        click(a, R.id.help_button_gotoDosAndDonts);
        assertEquals(View.VISIBLE, visibility(a, R.id.help_generalDosAndDonts));
        click(a, R.id.help_DosDont_BackButton);
        assertEquals(View.VISIBLE, visibility(a, R.id.help_howToShootSceneMode));
        click(a, R.id.help_button_gotoDosAndDonts);

        // Finish removes the overlay root, so the parentFrameLayout lookup gives null, clears
        // firstRunShown and persists the finished flag.
        click(a, R.id.help_button_finish);
        assertNull(a.findViewById(R.id.parentFrameLayout));
        assertFalse(a.firstRunShown);
        assertTrue(ContextPrefs.getInstance(RuntimeEnvironment.getApplication()).isHelpOverlayFinished());
        // With the overlay gone and the preview running, the camera toggle now checks and the
        // manager's captureState becomes 1.
        CaptureScreenTest.waitForPreview();
        click(a, R.id.cameraButton);
        assertTrue(((ToggleButton) a.findViewById(R.id.cameraButton)).isChecked());
        assertEquals(1, Drig3DManager.instance.captureState);

        // A second start reads the stored flag, so no overlay is built.
        Drig3DActivity second = CaptureScreenTest.start();
        assertFalse(second.firstRunShown);
        assertNull(second.findViewById(R.id.parentFrameLayout));
    }
}
