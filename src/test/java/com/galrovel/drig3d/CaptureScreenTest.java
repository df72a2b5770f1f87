/*
 * Robolectric tests that drive the capture screen through its views and check the results in the
 * preferences, the shown dialogs, the camera manager and the intents the activity starts. Before
 * each test, setUp resets the test state, marks the help overlay as already finished and registers
 * two cameras. Then start launches the activity and waits for its preview. After every interaction
 * the test calls settle, so that posted and delayed work has run before the assertions read the
 * views.
 */
package com.galrovel.drig3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.galrovel.drig3d.billing.VendingHelper;
import com.galrovel.drig3d.camera.AppPreferences;
import com.galrovel.drig3d.camera.CameraManager;
import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.ui.support.CameraPreviewSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CaptureScreenTest {
    Application app;
    AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = ContextPrefs.getInstance(app);
        prefs.setHelpOverlayFinished(true);
        addCameras();
    }

    // a device with a back and a front camera; the shadow's parameters lack the JPEG quality a
    // device reports, which the capture engine reads when the preview starts
    static void addCameras() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.front", true);
        // Camera ids 0 and 1 are also used as the facing values, so id 0 is the back camera,
        // mounted at 90 degrees, and id 1 is the front camera, at 270, matching CAMERA_FACING_BACK
        // and CAMERA_FACING_FRONT.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
            Camera camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setJpegQuality(90);
            camera.setParameters(parameters);
            // Each camera is released once its parameters are set, which leaves the id free for
            // the activity to open later.
            camera.release();
        }
    }

    static Drig3DActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent looks like a start from the home screen, and setup takes the activity
        // through create, start and resume before the test waits for the preview.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, Drig3DActivity.class.getName());
        Drig3DActivity activity = Robolectric.buildActivity(Drig3DActivity.class, launch).setup().get();
        waitForPreview();
        return activity;
    }

    static void waitForPreview() throws Exception {
        // Polls at most 100 times, 20 ms apart, about two seconds in all, while there is no
        // current camera or it is not yet previewing. Each pass idles the main looper so that work
        // posted to it can run. If the preview never starts, the loop ends without failing and the
        // test's assertions catch it.
        for (int i = 0; i < 100 && (CameraManager.getInstance().current == null || !CameraManager.getInstance().current.previewing); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the first mode selection hides the modes menu after a second
        settle();
    }

    // frames wait for the clock, and posts queue behind a pending layout pass
    static void settle() {
        // Advances the main looper's clock by 1.5 s and runs every task due by then, which is long
        // enough for the one-second hide of the modes menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static void click(Drig3DActivity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Finds which mipmap an ImageView shows by asking the shadow of its bitmap for the resource id
     * it was decoded from. The drawable must be a BitmapDrawable, otherwise the cast throws.
     */
    private static int imageRes(Drig3DActivity a, int id) {
        ImageView icon = (ImageView) a.findViewById(id);
        return shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /**
     * Gives the id of the child the flipper currently shows, so a test can tell which of two
     * alternative buttons is on screen.
     */
    private static int shown(Drig3DActivity a, int flipperId) {
        ViewFlipper flipper = (ViewFlipper) a.findViewById(flipperId);
        return flipper.getCurrentView().getId();
    }

    /**
     * Each call takes the next started intent off the shadow's queue, so repeated calls go forward
     * through the launches and return null when none is left.
     */
    private static Intent next(Drig3DActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void startShowsTheCameraPreviewAndTheNewSampleIcon() throws Exception {
        Drig3DActivity a = start();

        ViewGroup camContainer = (ViewGroup) a.findViewById(R.id.camContainer);
        // The preview view is expected as the container's last child, on top of whatever the
        // layout already holds.
        assertTrue(camContainer.getChildAt(camContainer.getChildCount() - 1) instanceof CameraPreviewSurfaceView);
        assertTrue(CameraManager.getInstance().current.previewing);
        assertTrue(((ToggleButton) a.findViewById(R.id.capture_scene_mode_toggle_button)).isChecked());
        assertTrue(a.findViewById(R.id.cameraButton).isEnabled());
        assertEquals(R.mipmap.ic_gallery, imageRes(a, R.id.galleryIconImageView));

        // Setting the flag alone is not checked; the broadcast is what the activity reacts to when
        // it swaps the gallery icon for the new-sample icon.
        prefs.setNewSample(true);
        a.sendBroadcast(new Intent("com.galrovel.drig3d.NEW_SAMPLE_THUMBNAIL_DOWNLOADED"));
        settle();
        assertEquals(R.mipmap.ic_captured_new_sample_icon, imageRes(a, R.id.galleryIconImageView));
    }

    @Test
    public void belowFiveReelsOnlySceneModeCapturesAndPowerNever() throws Exception {
        // One saved reel keeps the count below the five that unlock model and selfie modes.
        prefs.recordSaved(1);
        Drig3DActivity a = start();
        View cameraButton = a.findViewById(R.id.cameraButton);

        click(a, R.id.capture_model_mode_toggle_button);
        // A locked mode is still stored when chosen (2 for model, 4 for power below), but the
        // capture button is disabled and the lock or coming-soon label shows.
        assertEquals(2, prefs.getMode());
        assertFalse(cameraButton.isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.capture_mode_menu_model_lock).getVisibility());

        click(a, R.id.capture_power_mode_toggle_button);
        assertEquals(4, prefs.getMode());
        assertFalse(cameraButton.isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.comingSoonLabelImage).getVisibility());
        assertEquals(R.mipmap.ic_capture_power_mode, imageRes(a, R.id.camPlaceholderImage));

        click(a, R.id.capture_scene_mode_toggle_button);
        assertTrue(cameraButton.isEnabled());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.comingSoonLabelImage).getVisibility());
    }

    @Test
    public void fiveReelsUnlockModelAndSelfieWithAPrompt() throws Exception {
        // Five saved reels reach the unlock count before start, so the activity opens with both
        // locks hidden and shows the unlock dialog and then the what's-new dialog, in that order.
        for (int i = 0; i < 5; i++) {
            prefs.recordSaved(1);
        }
        Drig3DActivity a = start();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.capture_mode_menu_model_lock).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.capture_mode_menu_selfie_lock_text).getVisibility());
        List<String> titles = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            titles.add(shadowOf((AlertDialog) d).getTitle().toString());
        }
        assertEquals(Arrays.asList("Drig3D - Modes unlocked", "What's New"), titles);
        assertEquals(118, prefs.getZoomLimit());
        ((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming the first dialog records that the unlock notice was seen.
        assertTrue(prefs.isModesUnlockedShown());

        click(a, R.id.capture_selfie_mode_toggle_button);
        assertTrue(a.findViewById(R.id.cameraButton).isEnabled());
        // In selfie mode the current camera is the front one, facing 1.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraManager.getInstance().current.cameraInfo.facing);
    }

    @Test
    public void aThirdSavedReelAppealsToUpgradeOnce() throws Exception {
        prefs.recordSaved(1);
        prefs.recordSaved(1);
        Drig3DActivity a = start();
        // The third save is recorded after start, so the appeal appears only when a finished
        // segment is reported through onSegmentFinished.
        prefs.recordSaved(1);
        a.onSegmentFinished(true, 1000, 0);
        settle();
        AlertDialog appeal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Good going!", shadowOf(appeal).getTitle().toString());
        // After the appeal is declined, a fourth save and segment must not open a new dialog, so
        // the latest dialog is still the same object.
        appeal.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();

        prefs.recordSaved(1);
        a.onSegmentFinished(true, 1000, 0);
        settle();
        assertEquals(appeal, ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsTrayFlipsAndKeepsEachModesSettings() throws Exception {
        for (int i = 0; i < 5; i++) {
            prefs.recordSaved(1);
        }
        Drig3DActivity a = start();
        click(a, R.id.camSettingsButton);
        // Child 1 of the button flipper is the state with the tray open.
        assertEquals(1, ((ViewFlipper) a.findViewById(R.id.camSettingsButtonFlipper)).getDisplayedChild());

        // Flash starts off, so the off button is shown. Clicking it enables flash and the flipper
        // switches to the on button.
        assertEquals(R.id.camSettingsflashOffButton, shown(a, R.id.camSettingsFlashFlipper));
        click(a, R.id.camSettingsflashOffButton);
        assertTrue(prefs.isFlashEnabled());
        assertEquals(R.id.camSettingsflashOnButton, shown(a, R.id.camSettingsFlashFlipper));
        click(a, R.id.camSettingsAspectRatioShrinkToFitButton);
        assertEquals(0, prefs.getAspectRatio());
        assertFalse(a.findViewById(R.id.camSettingsSwapFrontCamButton).isEnabled());
        assertFalse(a.findViewById(R.id.camSettingsHighQualityRadio).isEnabled());
        click(a, R.id.camSettingsQualityButton);
        assertEquals(View.VISIBLE, a.findViewById(R.id.camSettingsQualityOptionContainer).getVisibility());
        click(a, R.id.camSettingsStdFrequencyRadio);
        assertEquals(0, prefs.getFrequency());

        // Model mode keeps settings apart from scene mode: it still shows flash off and
        // shrink-to-fit although scene mode was just changed. Swapping to the front camera there
        // is stored as not the back camera.
        click(a, R.id.capture_model_mode_toggle_button);
        assertEquals(R.id.camSettingsflashOffButton, shown(a, R.id.camSettingsFlashFlipper));
        assertEquals(R.id.camSettingsAspectRatioShrinkToFitButton, shown(a, R.id.camSettingsAspectRatioFlipper));
        click(a, R.id.camSettingsButton);
        click(a, R.id.camSettingsSwapBackCamButton);
        assertFalse(prefs.isBackCamera());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraManager.getInstance().current.cameraInfo.facing);

        // Back in scene mode, the flash and aspect buttons it had when it was left come back, and
        // the back camera is the current one again.
        click(a, R.id.capture_scene_mode_toggle_button);
        assertTrue(prefs.isFlashEnabled());
        assertEquals(R.id.camSettingsflashOnButton, shown(a, R.id.camSettingsFlashFlipper));
        assertEquals(R.id.camSettingsAspectRatioCropToFillButton, shown(a, R.id.camSettingsAspectRatioFlipper));
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, CameraManager.getInstance().current.cameraInfo.facing);

        // Help follows the current mode: with scene mode active, the started intent carries the
        // scene shooting title as its helpName extra.
        a.onCamSettingsHelpClicked(null);
        assertEquals(a.getString(R.string.help_title_shooting_scene), next(a).getStringExtra("helpName"));
    }

    /**
     * Sends a down event, ten moves at even steps 20 ms apart and an up event at 220 ms straight
     * to the view's touch listener. For example, a drag from 500,300 to 500,800 moves 50 px per
     * step.
     */
    private static void drag(View v, float fromX, float fromY, float toX, float toY) {
        View.OnTouchListener listener = shadowOf(v).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        listener.onTouch(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            listener.onTouch(v, MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        listener.onTouch(v, MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, toX, toY, 0));
        settle();
    }

    @Test
    public void dragsOnTheModesMenuShowAndHideItAndALongLeftDragOpensTheGallery() throws Exception {
        Drig3DActivity a = start();
        View options = a.findViewById(R.id.modeOptionContainer);

        // A downward drag shows the menu's settings button and an upward drag hides it again.
        drag(options, 500, 300, 500, 800);
        assertEquals(View.VISIBLE, a.findViewById(R.id.modesMenuSettingsButton).getVisibility());
        drag(options, 500, 800, 500, 300);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.modesMenuSettingsButton).getVisibility());

        // A 50 px drag to the left starts nothing, while a 500 px drag to the left starts the
        // gallery and adds one to the escape count.
        drag(options, 700, 800, 650, 800);
        assertNull(next(a));
        drag(options, 900, 800, 400, 800);
        assertEquals(GalleryActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(1, prefs.getEscapeCount());
    }

    @Test
    public void buttonsOpenGalleryHelpAndSettings() throws Exception {
        Drig3DActivity a = start();
        click(a, R.id.capture_gallery_clue_button);
        assertEquals(GalleryActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.id.capture_popular_attractions_button);
        assertEquals(a.getString(R.string.help_title_popular_attractions), next(a).getStringExtra("helpName"));
        // The settings button in the modes menu opens the settings screen.
        click(a, R.id.modesMenuSettingsButton);
        assertEquals(SettingsActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
