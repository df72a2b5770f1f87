package com.galrovel.drig3d;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.galrovel.drig3d.capture.ExcludedEntry;
import com.galrovel.drig3d.capture.GifCreator;
import com.galrovel.drig3d.capture.GifQueue;
import com.galrovel.drig3d.storage.StorageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * Makes a saved reel archive (<external files>/d3d/AWESOME_<ms>.d3d) the way a finished capture
 * does, without the capture screen: slices of 64x48 JPEGs in distinct colours, 2 degrees apart,
 * written into the incubation dir, then GifCreator.startSaving queues and encodes them.
 */
final class Reels {

    static File make(Context context, int slices) throws Exception {
        GifCreator creator = new GifCreator(1, 0f, 0.5f, context, true);
        Field storage = GifCreator.class.getDeclaredField("storage");
        storage.setAccessible(true);
        StorageManager files = (StorageManager) storage.get(creator);
        for (int i = 0; i < slices; i++) {
            Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.HSVToColor(new float[]{300f * i / slices, 1f, 1f}));
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            creator.addPoint(2f * i, files.saveStream(jpeg, i), 0f, 0f, 0f, 0f, 0f, 1000L * i);
        }
        creator.setCrop(false, 0, 0, false);
        // startSaving's worker array type is package-private: an empty one is made by name.
        Object noWorkers = Array.newInstance(Class.forName("com.galrovel.drig3d.capture.FrameEncoder"), 0);
        GifCreator.class.getMethod("startSaving", int.class, noWorkers.getClass()).invoke(creator, 85, noWorkers);
        ExcludedEntry entry = GifQueue.getInstance().findByPath(creator.outputPath);
        for (long end = System.currentTimeMillis() + 30000; !entry.finished && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        File reel = files.getProjectFileFromThumb(new File(creator.outputPath).getName());
        assertTrue("no reel archive " + reel, entry.finished && reel.isFile());
        return reel;
    }
}
