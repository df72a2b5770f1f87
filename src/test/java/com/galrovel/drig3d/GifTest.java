/*
 * Checks GifCreator.writeGif on a four-frame reel. Four solid-colour 160 × 120 frames are written
 * to a cache folder and listed as slices, and the GIF written to the picture directory is read
 * back with javax.imageio. The checks cover the frame count and colours, the per-frame delay, the
 * half-size screen, the endless-loop extension and the clearing of the gifBusy flag.
 */
package com.galrovel.drig3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.galrovel.drig3d.camera.AdConfig;
import com.galrovel.drig3d.capture.GifCreator;
import com.galrovel.drig3d.capture.Reel;
import com.galrovel.drig3d.capture.Slice;
import com.galrovel.drig3d.storage.StorageManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifTest {
    /**
     * Four opaque ARGB colours, one per source frame; the GIF keeps frames 0 and 2, so only the
     * first and third come back.
     */
    static final int[] COLOURS = {0xFFD03020, 0xFF2050C0, 0xFF30A040, 0xFFE0C020};

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void aReelBecomesALoopingGifOfEverySecondFrameAtHalfSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "frames");
        dir.mkdirs();
        Reel reel = new Reel(true);
        for (int i = 0; i < COLOURS.length; i++) {
            Bitmap frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            frame.eraseColor(COLOURS[i]);
            // The bitmaps are written as PNG under .jpg names; only the file name ties each one to
            // its slice.
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".jpg"))) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            reel.currentSegment.slices.add(new Slice(i + ".jpg", i * 2, 0, 0, 0, 0, 0, i));
        }
        // Set to true first, so the assertion after the call shows that writeGif clears it.
        AdConfig.gifBusy = true;

        GifCreator.writeGif(app, new StorageManager(app), dir.getPath(), "AWESOME_1.d3d", reel, true);

        assertFalse(AdConfig.gifBusy);
        File gif = new File(new StorageManager(app).getPictureDir(), "AWESOME_1.gif");
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
            reader.setInput(in);
            // getNumImages(true) scans the whole stream: four frames in, two out.
            assertEquals(2, reader.getNumImages(true));
            IIOMetadataNode meta = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
            // GIF delays count hundredths of a second, so 7 means 70 ms per frame.
            assertEquals("7", ((IIOMetadataNode) meta.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime"));
            IIOMetadataNode loop = (IIOMetadataNode) ((IIOMetadataNode) reader.getStreamMetadata()
                    .getAsTree("javax_imageio_gif_stream_1.0")).getElementsByTagName("LogicalScreenDescriptor").item(0);
            // 80 is half the 160 px source width.
            assertEquals("80", loop.getAttribute("logicalScreenWidth"));
            IIOMetadataNode app0 = (IIOMetadataNode) meta.getElementsByTagName("ApplicationExtension").item(0);
            assertEquals("NETSCAPE", app0.getAttribute("applicationID"));
            byte[] loops = (byte[]) app0.getUserObject();
            // The NETSCAPE extension holds the loop count as a little-endian 16-bit value in bytes
            // 1 and 2; 0 means loop forever.
            assertEquals(0, (loops[1] & 0xff) | (loops[2] & 0xff) << 8);
            for (int f = 0; f < 2; f++) {
                BufferedImage image = reader.read(f);
                assertEquals(80, image.getWidth());
                assertEquals(60, image.getHeight());
                // Frame f must match source colour f * 2; pixel (10, 10) lies inside every 80 × 60
                // frame.
                assertClose(COLOURS[f * 2], image.getRGB(10, 10));
            }
        }
    }

    static void assertClose(int expected, int actual) {
        // Sums the absolute red, green and blue differences and ignores alpha. For example,
        // 0xFFD03020 read back as 0xFFCE3222 differs by 2 + 2 + 2 = 6 and passes; anything over 12
        // fails with both values shown in hex.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("%08x vs %08x", expected, actual), d <= 12);
    }
}
