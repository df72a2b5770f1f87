/*
 * Drives the capture screen of Drig3DActivity from start to finish under Robolectric, with the
 * test standing in for the sensors, the GL thread and the camera. setUp registers a rotation
 * sensor, a motion sensor and a back camera. It then builds the activity, waits for the preview,
 * sizes the GL surface, starts a session at heading 0 and reports a successful focus. Each test
 * then feeds rotation or acceleration events and preview frames through turn, lean and frame.
 * waitFor polls in real time while draining the main looper, so work finishing on other threads
 * can post its results back.
 */
package com.galrovel.drig3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.galrovel.drig3d.camera.AppPreferences;
import com.galrovel.drig3d.camera.CameraManager;
import com.galrovel.drig3d.capture.GifCreator;
import com.galrovel.drig3d.capture.Reel;
import com.galrovel.drig3d.capture.Slice;
import com.galrovel.drig3d.storage.ProjectArchives;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The capture job from the app's start. The test plays the phone (rotation-vector events), the GL
 * host (onDrawFrame) and the camera (focus result, NV21 preview frames into the app's callback).
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    /**
     * Action of the broadcast the save tests wait for before they check the files on disk.
     */
    static final String REFRESH_GALLERY = "com.galrovel.drig3d.REFRESH_GALLERY";
    Application app;
    File root;
    Drig3DActivity activity;
    CompoundButton cameraButton;
    Sensor rotation;
    Sensor motion;
    ShadowSensorManager sensors;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        root = app.getExternalFilesDir(null);
        AppPreferences.getInstance(app).setHelpOverlayFinished(true);
        // Both sensors are added before the activity is built, so they already exist when it looks
        // them up.
        sensors = shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE));
        rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(rotation);
        motion = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
        sensors.addSensor(motion);
        // Camera id 0 is registered as back-facing with a 90 degree orientation, matching the
        // upright portrait phone that turn and lean model.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // The device's camera; its parameters stay with it from one open to the next.
        Camera device = Camera.open(0);
        device.getParameters().setJpegQuality(90);
        device.release();
        // setup() runs the activity through create, start and resume; the 1500 ms of main-looper
        // time and the wait let the camera open and start previewing before anything else happens.
        activity = Robolectric.buildActivity(Drig3DActivity.class).setup().get();
        cameraButton = activity.findViewById(R.id.cameraButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> CameraManager.getInstance().current.previewing);
        // The GL host calls are made by hand with null GL objects; 320 × 470 is the surface size
        // reported to the activity.
        activity.onSurfaceCreated(null, null);
        activity.onSurfaceChanged(null, 320, 470);
        // Heading 0 is sent before the button click, so the session starts from a known
        // orientation and the headings in shoot count down from it.
        turn(0);
        cameraButton.performClick();
        Camera camera = CameraManager.getInstance().current.camera;
        // The click started the session; the autofocus success is reported on the camera the
        // manager holds after it.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
    }

    @Test
    public void turningThePhoneSavesAReelWithItsThumbnailAndCount() throws Exception {
        // Sixteen steps of 2 degrees end at -32 degrees, and each step saves one frame; after
        // turning to negative headings the screen hints to keep moving right.
        shoot(16);
        assertEquals("Keep moving to the right", activity.captureMessageView.getText().toString());

        // A second click stops the session and starts the save.
        cameraButton.performClick();

        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> REFRESH_GALLERY.equals(i.getAction())));
        assertFalse(cameraButton.isChecked());
        assertEquals("Saving to Grid3D gallery. May take a while in processing.", ShadowToast.getTextOfLatestToast());
        // Exactly one archive is in d3d, with a JPEG thumbnail under t named after it: for an
        // archive X the thumbnail is t/Thumbnail_X.jpg.
        File[] reels = new File(root, "d3d").listFiles();
        assertEquals(1, reels.length);
        assertTrue(new File(root, "t/Thumbnail_" + reels[0].getName() + ".jpg").isFile());
        // The archive is unpacked into GR/_UNZIP and its d.d entry is read back as a Reel. Its
        // current segment must hold all 16 slices, each with a non-empty image file.
        File unzipped = ProjectArchives.ensureUnzipped(reels[0].getPath(), new File(root, "GR/_UNZIP").getPath());
        Reel reel = GifCreator.load(new File(unzipped, "d.d"));
        assertEquals(16, reel.currentSegment.slices.size());
        for (Slice slice : reel.currentSegment.slices) {
            assertTrue(slice.fileName, new File(unzipped, slice.fileName).length() > 0);
        }
        assertEquals(1, AppPreferences.getInstance(app).getCaptureCount(1));
    }

    @Test
    public void aSessionEndedTooSoonIsDiscardedWithItsMessage() throws Exception {
        // One 2 degree turn and one frame make too short a session: the d3d directory is never
        // created, and the count stays 0.
        turn(-2f);
        frame();
        cameraButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("Too short.Discarded.", ShadowToast.getTextOfLatestToast());
        assertFalse(cameraButton.isChecked());
        assertFalse(new File(root, "d3d").exists());
        assertEquals(0, AppPreferences.getInstance(app).getCaptureCount(-1));
    }

    @Test
    public void twoSlicesAFewDegreesApartMakeA3DStill() throws Exception {
        // Three frames reach -6 degrees; the saved reel is a single-shot still with two slices,
        // and the toast asks for a wider sweep.
        shoot(3);

        cameraButton.performClick();

        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> REFRESH_GALLERY.equals(i.getAction())));
        assertEquals("Saving a 3D Still. Cover wider area for a 3D Reel.", ShadowToast.getTextOfLatestToast());
        File reel = new File(root, "d3d").listFiles()[0];
        Reel still = GifCreator.load(new File(ProjectArchives.ensureUnzipped(reel.getPath(), new File(root, "GR/_UNZIP").getPath()), "d.d"));
        assertTrue(still.isSingleShot);
        assertEquals(2, still.currentSegment.slices.size());
    }

    @Test
    public void leaningThePhoneSidewaysEndsTheSessionAtTheTiltLimit() throws Exception {
        // Five rotation events, each leaning 20 degrees about the view axis at heading 0, pass the
        // tilt limit; the left-tilt indicator shows and the session is discarded.
        for (int tick = 0; tick < 5; tick++) {
            lean(20f);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tilt_left_indicator).getVisibility());
        assertEquals("Phone tilted bit too much.\nDiscarded.", ShadowToast.getTextOfLatestToast());
        assertFalse(cameraButton.isChecked());
    }

    @Test
    public void aJerkOfThePhoneEndsTheSession() throws Exception {
        // The first samples only settle the detector; then three jolts along the phone's x axis.
        for (int sample = 0; sample < 9; sample++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(motion)
                    .setValues(new float[]{sample < 6 ? 0f : 2f, 0f, 0f}).build(), motion);
        }
        // One preview frame and 50 ms of main-looper time follow the jolts before the toast is
        // read.
        frame();

        assertEquals("A jerk movement was noticed.\nDiscarded.", ShadowToast.getTextOfLatestToast());
        assertFalse(cameraButton.isChecked());
    }

    /** Turns the phone 2 degrees a step, one preview frame a step; each frame is saved. */
    void shoot(int steps) throws Exception {
        // The first entry under CREATIVE_STUDIO must already exist when shoot runs; each saved
        // frame adds one file to it.
        File incubation = new File(root, "CREATIVE_STUDIO").listFiles()[0];
        for (int step = 1; step <= steps; step++) {
            turn(-2f * step);
            frame();
            // The step is copied into an effectively final local so the lambda can capture it; the
            // wait ends when the file count equals the frames sent so far, e.g. three files after
            // step 3.
            int saved = step;
            waitFor(() -> incubation.list().length == saved);
        }
    }

    /** The phone, upright in portrait, turned to the given heading; then one GL frame. */
    void turn(float degrees) {
        double half = Math.toRadians(degrees) / 2;
        // A quarter turn about east (upright), then the heading about the vertical: x, y, z, w.
        float c = (float) (Math.cos(half) * Math.sqrt(0.5)), s = (float) (Math.sin(half) * Math.sqrt(0.5));
        // Worked example: at 0 degrees c = √0.5 ≈ 0.7071 and s = 0, giving {0.7071, 0, 0, 0.7071},
        // a pure 90 degree turn about x. At -2 degrees c ≈ 0.7070 and s ≈ -0.0123. The quaternion
        // always has unit length, since 2c² + 2s² = 1.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(new float[]{c, s, s, c}).build(), rotation);
        activity.onDrawFrame(null);
    }

    /** The phone, upright in portrait, facing north, leaning sideways about its view axis. */
    void lean(float degrees) {
        double half = Math.toRadians(degrees) / 2;
        float c = (float) (Math.cos(half) * Math.sqrt(0.5)), s = (float) (Math.sin(half) * Math.sqrt(0.5));
        // The same quarter turn about x, combined with a turn about the view axis rather than the
        // vertical, hence {c, -s, s, c}; at 20 degrees c ≈ 0.6964 and s ≈ 0.1228.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(new float[]{c, -s, s, c}).build(), rotation);
        activity.onDrawFrame(null);
    }

    /** One NV21 preview frame of the preview size, then 50 ms pass. */
    void frame() {
        Camera camera = CameraManager.getInstance().current.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane plus interleaved chroma at half the size, so a frame
        // needs width × height × 3/2 bytes: 460,800 for a 640 × 480 preview.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls for at most 20 s of wall-clock time, running the main looper's due tasks each
        // round and sleeping 20 ms between checks so other threads can advance; the assertion
        // fails the test once the deadline passes with the condition still false.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

