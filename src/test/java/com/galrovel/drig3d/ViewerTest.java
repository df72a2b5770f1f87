/*
 * Drives ViewerActivity end to end under Robolectric with native graphics, checking loading,
 * seeking, auto-play, Next/Prev wrapping, sharing, deletion, GIF creation, compass play and the
 * Cardboard renderer. Each test resets the app's statics, writes reels with Reels.make, and opens
 * the viewer through open. Frames are identified by colour: sliceShown samples one pixel of the
 * shown bitmap and matches it against each slice's hue. Because loading and GIF work run off the
 * main thread, waits go through await, which alternates real sleeps with advancing the main
 * looper's clock.
 */
package com.galrovel.drig3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.galrovel.drig3d.camera.AdConfig;
import com.galrovel.drig3d.storage.StorageManager;
import com.google.vrtoolkit.cardboard.ah;
import com.google.vrtoolkit.cardboard.ao;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The viewer started as the gallery starts it, on reels written by the app's own GifCreator. A
 * reel of 12 slices 2 degrees apart: slice i has hue 300 * i / 12.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    /**
     * Shared application context, used for preferences, storage paths and system services.
     */
    Application app;
    /**
     * Kept so a test can drive the activity's lifecycle after open, as autoPlayAdvancesTheFrames
     * does with pause.
     */
    ActivityController<ViewerActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Clears the app's static singletons and pauses the choreographer before any reel or
        // activity is created.
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A null reel sends no drig3dPath extra, leaving the viewer to choose a reel itself. The
     * returned viewer has finished loading and shows a bitmap, since shown returns 0 only when
     * there is no bitmap and the slice colours are opaque, so they are never 0.
     */
    ViewerActivity open(File reel) throws Exception {
        Intent intent = new Intent(app, ViewerActivity.class);
        if (reel != null) {
            intent.putExtra("drig3dPath", reel.getPath());
        }
        controller = Robolectric.buildActivity(ViewerActivity.class, intent).setup();
        ViewerActivity viewer = controller.get();
        await(() -> viewer.reelLoaded && shown(viewer.leftImage) != 0);
        return viewer;
    }

    /**
     * Polls for up to 20 seconds of real time; each round advances the main looper by 10 ms and
     * sleeps 10 ms of real time, so both posted main-thread work and background threads make
     * progress. It fails with "timed out" once the deadline passes.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static int shown(ImageView view) {
        BitmapDrawable d = (BitmapDrawable) view.getDrawable();
        // Samples the single pixel at (32, 24); the bitmap must be at least 33 by 25 pixels for
        // getPixel to accept that point.
        return d == null || d.getBitmap() == null ? 0 : d.getBitmap().getPixel(32, 24);
    }

    static int slice(int i) {
        // Full saturation and value with hue rising 25 degrees per slice: slice 0 is hue 0 (red),
        // slice 6 is hue 150 and slice 11 is hue 275.
        return Color.HSVToColor(new float[]{300f * i / 12, 1f, 1f});
    }

    /** The slice index whose colour the view shows. */
    static int sliceShown(ImageView view) {
        // Returns the first slice whose colour is within a summed RGB distance of 40 of the
        // sampled pixel, or -1 if none is. Adjacent slices are 25 degrees of hue apart, which at
        // full saturation moves channels by about 255 * 25 / 60 = 106 in total, so the tolerance
        // never matches two slices.
        int c = shown(view);
        for (int i = 0; i < 12; i++) {
            if (Math.abs(Color.red(c) - Color.red(slice(i))) + Math.abs(Color.green(c) - Color.green(slice(i)))
                    + Math.abs(Color.blue(c) - Color.blue(slice(i))) < 40) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void opensTheGallerysReelAtItsFirstFrameAndTheSeekBarMovesTheFrame() throws Exception {
        File reel = Reels.make(app, 12);
        ViewerActivity viewer = open(reel);

        assertEquals(reel.getPath(), viewer.reelPath);
        // Opening a reel creates a draft directory named after the reel file without its .d3d
        // extension.
        assertTrue(new File(new StorageManager(app).getDraftDir(), reel.getName().replace(".d3d", "")).isDirectory());
        // progress 0 is the start of the arc: the slice with the largest angle
        assertEquals(11, sliceShown(viewer.leftImage));
        // The blurred or backdrop image behind the frames must also be loaded by the time the
        // first frame shows.
        assertNotNull(viewer.backgroundView.getDrawable());
        assertEquals("3D Scene Reel", ((android.widget.TextView) viewer.findViewById(R.id.mode_text_textview)).getText());

        SeekBar bar = viewer.seekBar;
        assertEquals(1440, bar.getMax());
        // A tap is an ACTION_DOWN and an ACTION_UP 10 ms apart at the bar's horizontal centre,
        // which moves the progress to about half of the 1440 maximum.
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // Frame decoding happens after the tap, so the test waits until the shown slice leaves 11
        // before reading it.
        await(() -> sliceShown(viewer.leftImage) != 11);
        int middle = sliceShown(viewer.leftImage);
        // The check accepts a window of slices rather than one index, so it does not depend on the
        // bar's exact geometry.
        assertTrue("shown " + middle + " at progress " + bar.getProgress(), middle > 2 && middle < 10);
    }

    @Test
    public void autoPlayAdvancesTheFrames() throws Exception {
        ViewerActivity viewer = open(Reels.make(app, 12));

        viewer.findViewById(R.id.viewer_toggle_auto_play).performClick();

        // The shown slice index falls as progress grows, from 11 at progress 0, so a slice below 9
        // together with progress at 600 or more shows playback moving forward along the arc.
        await(() -> viewer.seekBar.getProgress() >= 600 && sliceShown(viewer.leftImage) < 9);
        // Pauses the activity through the kept controller while auto-play is still on.
        controller.pause();
    }

    @Test
    public void withNoPathTheNewestViewableReelOpensAndNextWrapsPastOneThatCannotBeViewed() throws Exception {
        // Made in this order so that the last reel is the newest; deleting its file makes it a
        // reel that cannot be viewed.
        File oldest = Reels.make(app, 12);
        File middle = Reels.make(app, 12);
        File newest = Reels.make(app, 12);
        assertTrue(newest.delete());
        ViewerActivity viewer = open(null);
        // With no path given, the viewer skips the missing newest reel and opens the middle one.
        assertEquals(middle.getPath(), viewer.reelPath);

        // Next moves to the older reel; a second Next wraps past the deleted newest back to
        // middle, and Prev then returns to oldest.
        viewer.findViewById(R.id.viewer_next_button).performClick();
        await(() -> oldest.getPath().equals(viewer.reelPath) && viewer.reelLoaded);
        viewer.findViewById(R.id.viewer_next_button).performClick();
        await(() -> middle.getPath().equals(viewer.reelPath) && viewer.reelLoaded);
        viewer.findViewById(R.id.viewer_prev_button).performClick();
        await(() -> oldest.getPath().equals(viewer.reelPath) && viewer.reelLoaded);
    }

    @Test
    public void shareSendsTheReelThroughTheFileProvider() throws Exception {
        File reel = Reels.make(app, 12);
        ViewerActivity viewer = open(reel);
        // A device keeps the external files dir at <external storage>/Android/data/<package>/files,
        // where provider_paths looks; Robolectric puts the two apart, so a link joins them.
        Path storage = Files.createTempDirectory("storage");
        Path files = storage.resolve("Android/data/com.galrovel.drig3d/files");
        Files.createDirectories(files.getParent());
        Files.createSymbolicLink(files, app.getExternalFilesDir(null).toPath());
        ShadowEnvironment.setExternalStorageDirectory(storage);

        // The share button starts a chooser, so the test reads the next started activity and
        // unwraps the SEND intent inside it.
        viewer.findViewById(R.id.viewer_share_button).performClick();

        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/d3d", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The FileProvider authority is the package name and the d3d segment comes from
        // provider_paths, followed by the reel's file name.
        assertEquals("content://com.galrovel.drig3d/d3d/" + reel.getName(), uri.toString());
    }

    @Test
    public void deleteRemovesTheReelItsThumbnailAndGifAndOpensTheNextOne() throws Exception {
        // other is made first, so after reel is deleted it is the reel the viewer moves on to.
        File other = Reels.make(app, 12);
        File reel = Reels.make(app, 12);
        ViewerActivity viewer = open(reel);
        // The thumbnail sits in the temp dir as Thumbnail_<reel name>.jpg and the GIF in the
        // picture dir under the reel's name with .gif; both must exist beforehand so the final
        // check shows that delete removed them.
        File thumb = new File(new StorageManager(app).getTempDir(), "Thumbnail_" + reel.getName() + ".jpg");
        File gif = new File(new StorageManager(app).getPictureDir(), reel.getName().replace(".d3d", ".gif"));
        assertTrue(thumb.exists() && gif.exists());

        viewer.findViewById(R.id.viewer_delete_button).performClick();
        // Confirms the deletion dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> other.getPath().equals(viewer.reelPath) && viewer.reelLoaded);
        assertFalse(reel.exists() || thumb.exists() || gif.exists());
    }

    @Test
    public void aGifRequestWhileOneRunsGetsTheBusyToastAndOneAfterItRuns() throws Exception {
        File reel = Reels.make(app, 12);
        ViewerActivity viewer = open(reel);
        File gif = new File(new StorageManager(app).getPictureDir(), reel.getName().replace(".d3d", ".gif"));
        // The GIF is deleted so that the later length check sees a file written by this test's
        // request.
        assertTrue(gif.delete());
        View button = viewer.findViewById(R.id.viewer_gif_button);

        // writeGif reads the preferences first: holding their lock keeps the first GIF running.
        synchronized (ReflectionHelpers.getField(PreferenceManager.getDefaultSharedPreferences(app), "mLock")) {
            button.performClick();
            // The first request answers with its toast at once, before the worker has got past the
            // held lock.
            assertEquals("Gif is being created. It may take a while.", ShadowToast.getTextOfLatestToast());
            // Spins on real time for up to 5 seconds, without idling the looper, until the running
            // request has set gifBusy.
            for (long end = System.currentTimeMillis() + 5000; !AdConfig.gifBusy; Thread.sleep(1)) {
                assertTrue(System.currentTimeMillis() < end);
            }
            button.performClick();
            // Lets the main looper run for 100 ms so the toast from the rejected second request is
            // shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("A Gif request currently being processed. Please try again later.", ShadowToast.getTextOfLatestToast());
        }
        // Once the lock is released, the first request completes and reports success, writing a
        // non-empty GIF.
        await(() -> "Gif created successfully in your photo gallery.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gif.length() > 0);

        assertTrue(gif.delete());
        // After the run ends, gifBusy has been cleared, so a new request is accepted and writes
        // the GIF again.
        button.performClick();
        assertEquals("Gif is being created. It may take a while.", ShadowToast.getTextOfLatestToast());
        await(() -> gif.length() > 0 && !AdConfig.gifBusy);
    }

    @Test
    public void theGifButtonMakesAGifWithAutoCreateOffAndAnotherAfterIt() throws Exception {
        File reel = Reels.make(app, 12);
        // commit writes synchronously, so the viewer reads auto-create as off when it opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_create_gif", false).commit();
        ViewerActivity viewer = open(reel);
        File gif = new File(new StorageManager(app).getPictureDir(), reel.getName().replace(".d3d", ".gif"));
        assertTrue(gif.delete());

        // Two rounds show that the button works repeatedly; each round deletes the GIF so the next
        // wait only passes on a freshly written file.
        for (int i = 0; i < 2; i++) {
            viewer.findViewById(R.id.viewer_gif_button).performClick();
            assertEquals("Gif is being created. It may take a while.", ShadowToast.getTextOfLatestToast());
            await(() -> gif.length() > 0 && !AdConfig.gifBusy);
            assertTrue(gif.delete());
        }
    }

    /** Turns the phone, held upright, to the heading: an event of the rotation vector sensor. */
    static void turn(Sensor rotation, float heading) {
        // Builds a unit quaternion: a squared plus b squared is 1/2, so the four values square-sum
        // to 1. At heading 0, a is 0 and b is about 0.707, giving {0.707, 0, 0, 0.707}, a
        // 90-degree turn about x, which is the phone held upright.
        float a = (float) (Math.sin(Math.toRadians(heading) / 2) * Math.sqrt(0.5)), b = (float) (Math.cos(Math.toRadians(heading) / 2) * Math.sqrt(0.5));
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{b, a, a, b}).build(), rotation);
    }

    /** Turns the phone to the heading and waits until compass play has followed it. */
    static void follow(ViewerActivity viewer, Sensor rotation, float heading) throws Exception {
        turn(rotation, heading);
        // Compass play has followed the turn once the viewer's heading is within 0.1 degrees of
        // the target.
        await(() -> Math.abs(viewer.heading - heading) < 0.1f);
        Thread.sleep(150);
    }

    @Test
    public void compassOffLeavesTheFrameStillWhenOnAtOpenAndAfterNext() throws Exception {
        Reels.make(app, 12);
        File reel = Reels.make(app, 12);
        // The preference key is used as spelled; it turns compass play on when the viewer opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("campus_play", true).commit();
        // A rotation vector sensor must be registered with the shadow sensor manager before open,
        // so the viewer can find it and listen to it.
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(rotation);
        ViewerActivity viewer = open(reel);
        View compass = viewer.findViewById(R.id.playAsCompassToggleButton);
        // The first round checks the toggle with compass play on from opening (heading 9); the
        // second checks it after Next has loaded another reel (heading 15).
        for (int heading : new int[]{9, 15}) {
            follow(viewer, rotation, heading);
            // Switching compass play off here; the progress at that moment is the reference for
            // the check below.
            compass.performClick();
            int progress = viewer.seekBar.getProgress();
            // Turning to 30 must move neither the heading nor the frame. The 300 ms of real time
            // plus a looper idle give any sensor handling a chance to run first.
            turn(rotation, 30);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(heading, viewer.heading, 0.1);
            assertEquals(progress, viewer.seekBar.getProgress());

            // Switches compass play back on and moves to another reel, so the next round starts
            // after Next.
            compass.performClick();
            viewer.findViewById(R.id.viewer_next_button).performClick();
            await(() -> !reel.getPath().equals(viewer.reelPath) && viewer.reelLoaded);
        }
    }

    @Test
    public void nextNeverReopensAReelDeletedWithNo() throws Exception {
        Reels.make(app, 12);
        File reel = Reels.make(app, 12);
        Reels.make(app, 12);
        ViewerActivity viewer = open(reel);
        viewer.findViewById(R.id.viewer_delete_button).performClick();
        // Answers the delete dialog with its negative button; the viewer is still expected to move
        // off this reel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !reel.getPath().equals(viewer.reelPath) && viewer.reelLoaded);

        // Across the three reels, two Nexts would wrap back to the answered reel if it were still
        // in the rotation; each step must land elsewhere.
        for (int i = 0; i < 2; i++) {
            String from = viewer.reelPath;
            viewer.findViewById(R.id.viewer_next_button).performClick();
            await(() -> !from.equals(viewer.reelPath) && viewer.reelLoaded);
            assertNotEquals(reel.getPath(), viewer.reelPath);
        }
    }

    @Test
    public void theCardboardAppsIntentResolvesToTheViewerWhichOpensTheNewestReel() throws Exception {
        Reels.make(app, 12);
        File newest = Reels.make(app, 12);
        // Only the Cardboard category is set, with no package or class, so the match comes from
        // the manifest's intent filters alone.
        Intent cardboard = new Intent(Intent.ACTION_MAIN).addCategory("com.google.intent.category.CARDBOARD");
        List<ResolveInfo> apps = app.getPackageManager().queryIntentActivities(cardboard, 0);
        assertEquals(1, apps.size());
        ActivityInfo viewerInfo = apps.get(0).activityInfo;
        assertEquals(ViewerActivity.class.getName(), viewerInfo.name);
        // The viewer must be exported for another app's Cardboard intent to start it.
        assertTrue(viewerInfo.exported);

        // The Cardboard intent carries no drig3dPath, so the viewer chooses the newest reel
        // itself.
        ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class, cardboard.setClassName(viewerInfo.packageName, viewerInfo.name)).setup().get();
        await(() -> viewer.reelLoaded);
        assertEquals(newest.getPath(), viewer.reelPath);
    }

    @Test
    @Config(qualifiers = "land")
    public void inCardboardTheRendererShowsTheStereoPairForTheHeadsHeading() throws Exception {
        ViewerActivity viewer = open(Reels.make(app, 12));
        assertEquals(11, sliceShown(viewer.leftImage));
        assertEquals(10, sliceShown(viewer.rightImage));

        // The GL host's frame: the head turned to heading 39, halfway along the reel's 22 degrees.
        float[] head = new float[16];
        // A rotation of minus 39 degrees about the y axis; the viewer is expected to read it as
        // heading 39.
        Matrix.setRotateM(head, 0, -39, 0, 1, 0);
        viewer.cardboardView.getRenderer().a(new ao(), new ah(head), new ah(head));

        // At the new heading, the pair has moved along the reel and is still one slice apart, with
        // the left image one index above the right.
        await(() -> sliceShown(viewer.leftImage) == 6 && sliceShown(viewer.rightImage) == 5);
        assertEquals(39, viewer.heading, 0.01);
    }
}
