/*
 * Runs the gallery against a SampleServer that serves a copy of one app-made reel and its
 * thumbnail from a temporary folder. The local originals are deleted first, so a download is the
 * only way the reel can come back. setUp points the drig3d.samples.url system property at the
 * server before the gallery starts, then waits for the thumbnail broadcast and for the adapter to
 * list exactly one sample. tearDown stops the server and clears the property. Tests open the
 * cell's dialog, press its positive button and wait for the download broadcasts.
 */
package com.galrovel.drig3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.capture.Thumbnail;
import com.galrovel.drig3d.capture.ThumbnailManager;
import com.galrovel.drig3d.samples.SampleManager;
import com.galrovel.drig3d.samples.server.SampleServer;
import com.galrovel.drig3d.storage.StorageManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The gallery against the sample server stand-in on a loopback port, holding one reel made by the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SamplesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app;
    SampleServer server;
    File served;
    File reel;
    GalleryActivity gallery;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        SampleManager.getInstance(app, (Main) app); // as Main.onCreate, before the reset
        reel = Reels.make(app, 4);
        // The thumbnail name is built from the reel's name and must match what Reels.make leaves
        // in the temp dir, or the copy below fails.
        File thumb = new File(new StorageManager(app).getTempDir(), "Thumbnail_" + reel.getName() + ".jpg");
        served = tmp.newFolder();
        Files.copy(reel.toPath(), new File(served, reel.getName()).toPath());
        Files.copy(thumb.toPath(), new File(served, thumb.getName()).toPath());
        // Both local files are removed, so the gallery can list the reel only as a sample, and
        // reel.exists() later proves a download happened.
        assertTrue(reel.delete() && thumb.delete());
        // Port 0 lets the server take any free port; url() gives the address that the property
        // carries.
        server = new SampleServer(served, 0);
        System.setProperty("drig3d.samples.url", server.url("samples.xml"));
        gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // All three conditions must hold together, twice in a row, inside await.
        await(() -> broadcast("com.galrovel.drig3d.NEW_SAMPLE_THUMBNAIL_DOWNLOADED") && gallery.adapter.getCount() == 1
                && ((Thumbnail) gallery.adapter.getItem(0)).isSample);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("drig3d.samples.url");
    }

    @Test
    public void refreshListsServerSamplesWithBadgesAndFlagsANewSample() {
        View cell = ((GridView) gallery.findViewById(R.id.gridView)).getChildAt(0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.gallery_sample_badge).getVisibility());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.gallery_download_sample_indicator).getVisibility());
        // Listing a sample the gallery has not seen before sets the new-sample flag in
        // ContextPrefs.
        assertTrue(ContextPrefs.instance.hasNewSample());
        assertFalse(reel.exists());
    }

    @Test
    public void downloadButtonWritesTheReelWhichThenOpensInTheViewer() throws Exception {
        // Before the download the positive button reads Download; afterwards the same cell's
        // dialog reads OK and opens the viewer on the reel's path.
        clickCellAndPositiveButton("Download");
        await(() -> broadcast("com.galrovel.drig3d.DOWNLOAD_SUCCESSFUL")); // sent once the reel loaded
        // The written reel matches the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(served, reel.getName()).toPath()), Files.readAllBytes(reel.toPath()));

        clickCellAndPositiveButton("OK");
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(reel.getPath(), viewer.getStringExtra("drig3dPath"));
    }

    @Test
    public void aSampleTheServerLacksEndsInDownloadFailedAndItsToast() throws Exception {
        // Only the served reel is removed and its thumbnail stays, so the sample is still listed
        // but its download fails.
        assertTrue(new File(served, reel.getName()).delete());
        clickCellAndPositiveButton("Download");
        await(() -> broadcast("com.galrovel.drig3d.DOWNLOAD_FAILED"));
        assertEquals("Unable to download requested sample. Try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(broadcast("com.galrovel.drig3d.DOWNLOAD_SUCCESSFUL"));
    }

    void clickCellAndPositiveButton(String caption) {
        GridView grid = (GridView) gallery.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Runs the pending fragment transaction so the dialog fragment tagged dialog can be found.
        gallery.getFragmentManager().executePendingTransactions();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) gallery.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        // The dialog title is the reel's file name without .d3d.
        assertEquals(reel.getName().replace(".d3d", ""), ((TextView) dialog.findViewById(R.id.sample_title)).getText().toString());
        assertEquals(caption, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // past the frame's sync barrier
    }

    boolean broadcast(String action) {
        // Searches every broadcast sent so far, so once true it stays true for the rest of the
        // test.
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    /**
     * Polls the background threads for up to 15 s, running the main looper between polls, until done
     * holds twice in a row (so broadcasts seen are delivered); a gallery reload holds the manager.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // seen counts consecutive true checks and drops back to 0 on a false one; the loop ends at
        // 2.
        int seen = 0;
        for (long end = System.currentTimeMillis() + 15000; seen < 2; ) {
            // Fails the test once 15 s of wall time have passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            // Holding the ThumbnailManager.instance lock means the check cannot run while a
            // gallery reload holds it, so the adapter is not read in the middle of a reload.
            synchronized (ThumbnailManager.instance) {
                seen = done.getAsBoolean() ? seen + 1 : 0;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
