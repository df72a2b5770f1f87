/*
 * Exercises GalleryActivity under Robolectric with native graphics: listing order, thumbnails,
 * taps and long presses, delete, share, relisting on broadcasts, the options menu and the capture
 * survey. Each test makes reels on disk first. show and await then poll until the grid holds the
 * expected cells with decoded bitmaps, because loading finishes asynchronously. press synthesizes
 * raw touch events and advances main-looper time so the grid's tap and long-press timers run;
 * select and clickAction build selections and dialog answers on top of it. The ReadOnlyOpen shadow
 * makes a read-only open of a missing file fail, as it does on a device.
 */
package com.galrovel.drig3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.system.OsConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.galrovel.drig3d.camera.AppPreferences;
import com.galrovel.drig3d.capture.Thumbnail;
import com.galrovel.drig3d.capture.ThumbnailManager;
import com.galrovel.drig3d.storage.StorageManager;
import com.galrovel.drig3d.ui.support.UpgradeDialog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GalleryTest.ReadOnlyOpen.class)
public class GalleryTest {
    Application app;
    StorageManager files;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        // Supplies the directory paths the assertions check.
        files = new StorageManager(app);
    }

    @Test
    public void listsReelsNewestFirstWithThumbnailsAndATapOpensTheViewer() throws Exception {
        File older = Reels.make(app, 4);
        File newer = Reels.make(app, 4);
        // Reels made later list first: newer sits at position 0 and older at position 1.
        GalleryActivity gallery = show(new Intent(app, GalleryActivity.class), 2);

        assertEquals(newer.getPath(), ((Thumbnail) gallery.adapter.getItem(0)).filePath);
        assertEquals(older.getPath(), ((Thumbnail) gallery.adapter.getItem(1)).filePath);
        ImageView cell = (ImageView) gallery.gridView.getChildAt(0).findViewById(R.id.gallery_item_main_image);
        assertEquals(32, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth()); // 64 px thumbnail at half size
        // A 50 ms hold is a tap, which opens the viewer with the reel's path in the drig3dPath
        // extra.
        press(gallery.gridView, 0, 50);
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(newer.getPath(), viewer.getStringExtra("drig3dPath"));
    }

    @Test
    public void thumbnailsWrittenWithinOneSecondAreStillAllListedNewestFirst() throws Exception {
        // Makes 40 empty thumbnails timestamped at the base plus 0, 1 or 2 seconds. Since i * 7 %
        // 3 equals i % 3, 14 files share the first time and 13 each share the others. The test
        // checks that ties drop none of them and that the order never increases.
        files.getTempDir().mkdirs();
        for (int i = 0; i < 40; i++) {
            File thumbnail = new File(files.getTempDir(), StorageManager.THUMBNAIL_PREFIX + "AWESOME_" + i + ".d3d.jpg");
            assertTrue(thumbnail.createNewFile());
            thumbnail.setLastModified(1_700_000_000_000L + 1000L * (i * 7 % 3));
        }
        ThumbnailManager manager = ThumbnailManager.getInstance(app);
        CountDownLatch reloaded = new CountDownLatch(1);
        // The callback counts the latch down when the reload finishes; waiting up to 20 s keeps
        // the assertions from reading a half-built list.
        manager.refreshAsync(reloaded::countDown);

        assertTrue(reloaded.await(20, TimeUnit.SECONDS));
        assertEquals(40, manager.thumbnails.size());
        for (int i = 1; i < 40; i++) {
            assertTrue(new File(manager.thumbnails.get(i - 1).path).lastModified() >= new File(manager.thumbnails.get(i).path).lastModified());
        }
    }

    @Test
    public void deletingTwoSelectedReelsRemovesTheirFilesAndTheGifOnlyWithYes() throws Exception {
        File[] reels = {Reels.make(app, 2), Reels.make(app, 2), Reels.make(app, 2), Reels.make(app, 2)};
        GalleryActivity gallery = show(new Intent(app, GalleryActivity.class), 4);

        select(gallery, 0, 1); // the newest two: reels[3] and reels[2]
        // Answering Delete with the negative button still removes both reels and their thumbnails,
        // leaving two cells, but keeps their GIFs. The second round, on the remaining two now at
        // positions 0 and 1, answers positive and removes the GIFs as well.
        clickAction(gallery, "Delete", DialogInterface.BUTTON_NEGATIVE);
        await(gallery, 2);
        select(gallery, 0, 1);
        clickAction(gallery, "Delete", DialogInterface.BUTTON_POSITIVE);
        await(gallery, 0);

        for (int i = 0; i < reels.length; i++) {
            assertFalse(reels[i].exists());
            assertFalse(thumbnailOf(reels[i]).exists());
            // A GIF therefore remains only for reels[2] and reels[3], the pair deleted with the
            // negative button.
            assertEquals("GIF of reel " + i, i >= 2, new File(files.getPictureDir(), reels[i].getName().replace(".d3d", ".gif")).exists());
        }
    }

    @Test
    public void shareSendsTheSelectedReelsThroughTheFileProvider() throws Exception {
        // On a device the external files dir is <external storage>/Android/data/<package>/files,
        // where provider_paths points; Robolectric keeps it elsewhere, so a link puts it there.
        File devicePlace = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/files");
        devicePlace.getParentFile().mkdirs();
        Files.createSymbolicLink(devicePlace.toPath(), app.getExternalFilesDir(null).toPath());
        File older = Reels.make(app, 2);
        File newer = Reels.make(app, 2);
        GalleryActivity gallery = show(new Intent(app, GalleryActivity.class), 2);

        select(gallery, 0, 1);
        // Share needs no dialog answer, hence button 0.
        clickAction(gallery, "Share", 0);

        // The started activity carries the send intent as its EXTRA_INTENT extra; the checks apply
        // to that inner intent.
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("application/d3d", share.getType());
        // The flags must be exactly the read grant, with nothing else set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags());
        // Stream URIs follow grid order, newest first, each built from the provider authority, the
        // d3d path and the file name.
        assertEquals(Arrays.asList(Uri.parse("content://com.galrovel.drig3d/d3d/" + newer.getName()),
                Uri.parse("content://com.galrovel.drig3d/d3d/" + older.getName())), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void broadcastsWhileShownRelistAndAFailedDownloadSaysSo() throws Exception {
        File reel = Reels.make(app, 2);
        GalleryActivity gallery = show(new Intent(app, GalleryActivity.class), 1);
        // The copy and its thumbnail appear while the gallery is already shown; only the broadcast
        // makes the grid pick them up.
        File copy = new File(files.getProjectDir(), "AWESOME_1.d3d");
        Files.copy(reel.toPath(), copy.toPath());
        Files.copy(thumbnailOf(reel).toPath(), thumbnailOf(copy).toPath());

        app.sendBroadcast(new Intent("com.galrovel.drig3d.REFRESH_GALLERY"));
        await(gallery, 2);
        copy.delete();
        thumbnailOf(copy).delete();
        // Once the copy is removed, the download-failed broadcast also relists the grid, dropping
        // it back to one cell, and shows the failure toast.
        app.sendBroadcast(new Intent("com.galrovel.drig3d.DOWNLOAD_FAILED"));
        await(gallery, 1);
        assertEquals("Unable to download requested sample. Try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuOffersTheUpgradeUnpaidAndOpensAboutAndSettings() throws Exception {
        // With no reels, await passes on its first round once the grid has no children.
        GalleryActivity gallery = show(new Intent(app, GalleryActivity.class), 0);

        assertFalse(found(gallery, "Upgrade").isEmpty());
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.action_about));
        run(100);
        // About opens an UpgradeDialog under the tag "dialog" in its about mode, which has no buy
        // button.
        UpgradeDialog about = (UpgradeDialog) gallery.getFragmentManager().findFragmentByTag("dialog");
        assertTrue(about.getArguments().getBoolean("forAboutUs"));
        assertNull(about.getDialog().findViewById(R.id.buyNoAdsSubButton));
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSurveyAsksFromTheSixthCaptureUntilAnsweredAndUnpaidUsersGetNoThanks() throws Exception {
        AppPreferences prefs = AppPreferences.getInstance(app);
        // Five saves before the activity starts bring up no survey; the sixth, followed by pause
        // and resume, shows it.
        for (int i = 0; i < 5; i++) {
            prefs.recordSaved(1);
        }
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, new Intent(app, GalleryActivity.class)).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        prefs.recordSaved(2);
        controller.pause().resume();
        AlertDialog survey = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(survey.isShowing());
        // The positive answer is stored as response 1.
        survey.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals(1, prefs.getSurveyResponse(99));
        // Another resume shows no new dialog, since the latest is still the survey, and no
        // fragment is added under "dialog".
        controller.pause().resume();
        assertSame(survey, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(controller.get().getFragmentManager().findFragmentByTag("dialog"));
    }

    /** Starts the gallery from the given intent and waits until it shows n cells with their pictures. */
    static GalleryActivity show(Intent intent, int n) throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        await(gallery, n);
        return gallery;
    }

    static void await(GalleryActivity gallery, int n) throws Exception {
        // Each round sleeps 20 ms of real time and advances the main looper by 50 ms, for up to 20
        // s. The grid passes only when its cell count equals n and every cell's main image is a
        // BitmapDrawable with a bitmap.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            run(50);
            boolean shown = gallery.gridView.getChildCount() == n;
            for (int i = 0; shown && i < n; i++) {
                Object picture = ((ImageView) gallery.gridView.getChildAt(i).findViewById(R.id.gallery_item_main_image)).getDrawable();
                shown = picture instanceof BitmapDrawable && ((BitmapDrawable) picture).getBitmap() != null;
            }
            if (shown) {
                return;
            }
        }
        // Reports the child count seen last.
        throw new AssertionError("the gallery shows " + gallery.gridView.getChildCount() + " cells, not " + n);
    }

    File thumbnailOf(File reel) {
        // For AWESOME_1.d3d this gives THUMBNAIL_PREFIX + "AWESOME_1.d3d.jpg" in the temp dir, the
        // same naming the 40-thumbnail test writes.
        return new File(files.getTempDir(), StorageManager.THUMBNAIL_PREFIX + reel.getName() + ".jpg");
    }

    /** A long press on the first cell starts the selection; taps add the others. */
    static void select(GalleryActivity gallery, int first, int... more) {
        // The long press starts selection and checks the first cell; each later short press checks
        // one more, so the checked count must be one more than the extra positions.
        press(gallery.gridView, first, 1000);
        for (int p : more) {
            press(gallery.gridView, p, 50);
        }
        assertEquals(1 + more.length, gallery.gridView.getCheckedItemCount());
    }

    static void press(GridView grid, int position, long ms) {
        View cell = grid.getChildAt(position);
        // Aims at the centre of the cell's rectangle in grid coordinates.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        run(100); // a pending relayout would make the grid ignore the press
        long down = SystemClock.uptimeMillis();
        // Down and up share one down time, so the grid sees a single gesture. The hold lasts 150
        // ms plus ms: about 1.15 s for a long press and 0.2 s for a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        run(150); // the tap check, which starts the wait for a long press
        run(ms);
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Lets click or long-click handling and any relayout finish before the caller looks.
        run(300);
    }

    static void run(long ms) {
        // Only the main looper's simulated clock moves; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks the selection bar's item with that title, then the dialog's button if one is given. */
    static void clickAction(GalleryActivity gallery, String title, int button) {
        // The title must match exactly one view in the window, or the test fails here.
        ArrayList<View> items = found(gallery, title);
        assertEquals(1, items.size());
        items.get(0).performClick();
        // DialogInterface button constants are negative, so 0 is free to mean no dialog to answer.
        if (button != 0) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            run(100);
        }
    }

    static ArrayList<View> found(GalleryActivity gallery, String text) {
        // Runs pending work first, so a selection bar or menu that was just shown is in the view
        // tree.
        run(50);
        ArrayList<View> views = new ArrayList<>();
        gallery.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /**
     * Robolectric 4.18.1's ShadowLinux.open picks "rw" from the permission bits, not the flags, so
     * BitmapFactory.decodeFile of a deleted thumbnail (a cell rebound before the relist) would make
     * it again, empty. On a device that open fails.
     */
    @Implements(className = "libcore.io.IoBridge", isInAndroidSdk = false)
    public static class ReadOnlyOpen {
        @Implementation
        protected static FileDescriptor open(String path, int flags) throws FileNotFoundException {
            // Only a plain read-only open of a missing path throws; other flags, or an existing
            // file, go to the real method.
            if (flags == OsConstants.O_RDONLY && !new File(path).exists()) {
                throw new FileNotFoundException(path);
            }
            // The @Direct reflector calls IoBridge.open without shadows, so this shadow does not
            // call itself.
            return reflector(Real.class).open(path, flags);
        }

        @ForType(className = "libcore.io.IoBridge")
        interface Real {
            @Static
            @Direct
            FileDescriptor open(String path, int flags) throws FileNotFoundException;
        }
    }
}
