/*
 * Hands reel archives to ImportDrig3D the way other apps share them, as content URIs registered
 * with Robolectric's content resolver or as file URIs. For valid reels it checks that the import
 * copies them into the project dir, shows progress and a preview, then opens the gallery and
 * finishes. receive resolves each intent through the manifest, so the declared intent filter is
 * what routes it. awaitGallery alternates background progress with main looper work until the
 * import starts the gallery. A file that is not a reel ends with an error toast and empty project
 * and temp dirs, and the gallery still opens.
 */
package com.galrovel.drig3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.galrovel.drig3d.capture.GifCreator;
import com.galrovel.drig3d.capture.Segment;
import com.galrovel.drig3d.capture.Thumbnail;
import com.galrovel.drig3d.storage.ProjectArchives;
import com.galrovel.drig3d.storage.StorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportTest {
    Application app;
    StorageManager files;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        // Built on the same application, so it names the project and temp dirs that the import
        // writes to.
        files = new StorageManager(app);
    }

    @Test
    public void aReelSentAsContentIsImportedAndTheGalleryListsIt() throws Exception {
        File sent = sentReel();
        ImportDrig3D importer = receive(new Intent(Intent.ACTION_SEND).setType("application/d3d")
                .putExtra(Intent.EXTRA_STREAM, content(sent)));

        // GalleryTest.show waits for the gallery to list the given number of reels, one here.
        GalleryActivity gallery = GalleryTest.show(awaitGallery(importer), 1);
        assertEquals("Import Completed. Opening GALLERY ", ShadowToast.getTextOfLatestToast());
        // After the import the name view holds the sent file's name and the progress bar reads
        // 100.
        assertEquals(sent.getName(), importer.currentFileNameView.getText().toString());
        assertEquals(100, importer.progressBar.getProgress());
        assertNotNull(importer.previewImage.getDrawable());
        Thumbnail listed = (Thumbnail) gallery.adapter.getItem(0);
        assertTrue(listed.isViewable);
        // The listed reel's file must match the sent archive byte for byte.
        assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(listed.filePath).toPath()));
    }

    @Test
    public void twoReelsSentTogetherAsContentAndAsFileAreBothListed() throws Exception {
        File first = sentReel();
        File second = sentReel();
        ImportDrig3D importer = receive(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/d3d")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(content(first), Uri.fromFile(second)))));

        GalleryActivity gallery = GalleryTest.show(awaitGallery(importer), 2);
        // The file count bar reaches 2, one step per reel, and the file-URI reel lands in the
        // project dir under its own name.
        assertEquals(2, importer.fileCountProgressBar.getProgress());
        assertTrue(new File(files.getProjectDir(), second.getName()).isFile());
        assertTrue(((Thumbnail) gallery.adapter.getItem(0)).isViewable && ((Thumbnail) gallery.adapter.getItem(1)).isViewable);
    }

    @Test
    public void aReelWhoseThumbnailDoesNotDecodeIsImportedWithoutAPreview() throws Exception {
        // Unzips a real reel, overwrites the first segment's thumbnail with bytes that are not an
        // image and repacks it, so that only the preview decode fails.
        File unpacked = ProjectArchives.ensureUnzipped(sentReel().getPath(), new File(app.getCacheDir(), "unpacked").getPath());
        Segment shown = (Segment) GifCreator.load(new File(unpacked, files.getDataFileName())).segments.get(0);
        Files.write(new File(unpacked, shown.thumbnailFile).toPath(), "not a picture".getBytes());
        File sent = new File(app.getCacheDir(), "repacked.d3d");
        ProjectArchives.packProject(unpacked.getPath(), sent.getPath());
        ImportDrig3D importer = receive(new Intent(Intent.ACTION_SEND).setType("application/d3d").putExtra(Intent.EXTRA_STREAM, content(sent)));

        awaitGallery(importer);
        // No drawable is set, yet the reel is still written: the project dir holds exactly one
        // entry.
        assertNull(importer.previewImage.getDrawable());
        assertEquals(1, files.getProjectDir().list().length);
    }

    @Test
    public void aFileThatIsNotAReelGivesTheErrorImportsNothingAndOpensTheGallery() throws Exception {
        File notes = new File(app.getCacheDir(), "notes.d3d");
        Files.write(notes.toPath(), "not a reel".getBytes());
        ImportDrig3D importer = receive(new Intent(Intent.ACTION_SEND).setType("application/d3d").putExtra(Intent.EXTRA_STREAM, content(notes)));

        // Waits for the error toast, then checks that neither dir kept anything before the gallery
        // opens.
        ViewerTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Can't read Unzip archive", ShadowToast.getTextOfLatestToast());
        assertEquals(0, files.getProjectDir().list().length);
        assertEquals(0, files.getTempDir().list().length);
        awaitGallery(importer);
    }

    @Test
    public void anyOtherActionGoesStraightToTheGallery() throws Exception {
        // An intent with no action starts the gallery at once and the activity finishes.
        ImportDrig3D importer = Robolectric.buildActivity(ImportDrig3D.class, new Intent(app, ImportDrig3D.class)).setup().get();

        assertEquals(GalleryActivity.class.getName(), shadowOf(importer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(importer.isFinishing());
    }

    /** A reel made by the app's own capture code, then moved out of its folders as another app would hold it. */
    File sentReel() throws Exception {
        File reel = Reels.make(app, 4);
        File sent = new File(app.getCacheDir(), reel.getName());
        // A move rather than a copy, so the reel no longer sits in the app's project folder.
        Files.move(reel.toPath(), sent.toPath());
        // The capture also leaves a thumbnail in the temp dir; deleting it (and asserting it was
        // there) means any thumbnail seen after the import was made by the import.
        assertTrue(new File(files.getTempDir(), StorageManager.THUMBNAIL_PREFIX + reel.getName() + ".jpg").delete());
        return sent;
    }

    /** The file as another app's provider hands it out. */
    Uri content(File file) throws Exception {
        Uri uri = Uri.parse("content://com.example.mail/attachments/" + file.getName());
        // Registers the file's stream so that opening this URI through the app's content resolver
        // reads the file.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        return uri;
    }

    /** Starts the activity that the manifest gives the sent intent to. */
    ImportDrig3D receive(Intent sent) {
        // If the manifest declares no activity for this action and type, the result is null and
        // the next line fails the test.
        ResolveInfo to = app.getPackageManager().resolveActivity(sent, 0);
        return Robolectric.buildActivity(ImportDrig3D.class, sent.setClassName(app, to.activityInfo.name)).setup().get();
    }

    static Intent awaitGallery(ImportDrig3D importer) throws Exception {
        // Polls for up to 30 s of wall time: it sleeps 20 ms so the import threads progress, runs
        // queued work through GalleryTest.run, then looks for a started activity.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            GalleryTest.run(100);
            Intent next = shadowOf(importer).getNextStartedActivity();
            if (next != null) {
                // The first activity started must be the gallery, and by then the importer must be
                // finishing.
                assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
                assertTrue(importer.isFinishing());
                return next;
            }
        }
        throw new AssertionError("the import never opened the gallery");
    }
}
