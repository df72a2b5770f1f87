/*
 * Collects the frames of an angled capture and turns them into a saved project. Shots are accepted
 * by angle and added to the reel's current segment, and the segment's two ends can be trimmed.
 * startSaving fills the session details and makes a thumbnail, then hands the creator to GifQueue,
 * which calls startEncoding at once. startEncoding shares the incub directory's frames out to
 * FrameWorker threads that rotate, crop and re-encode them. GifFinishTask then writes the XML,
 * packs the archive and builds the GIF. The current segment's slices list is the lock for adding
 * and angle checks, and the creator itself guards the summed encode time.
 */
package com.galrovel.drig3d.capture;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galrovel.drig3d.R;
import com.galrovel.drig3d.util.gif.GifEncoder;
import com.galrovel.drig3d.billing.VendingHelper;
import com.galrovel.drig3d.camera.AdConfig;
import com.galrovel.drig3d.camera.AngleUtils;
import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.storage.ArchiveUtil;
import com.galrovel.drig3d.storage.StorageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class GifCreator {
    private final int angleTolerance = 3;
    private static final String LOG_TAG = "Drig3DCreator";
    /**
     * Counts slices added through addSample; trimEdgeFrames and keepOnly do not lower it.
     */
    public int shotCount = 0;
    /**
     * Angle of the last accepted slice; -999 marks that nothing has been shot yet, which
     * isFarEnough detects by testing below -500.
     */
    public float lastPosition = -999f;
    /**
     * System.nanoTime reading of the last added slice, so it only means something as an interval.
     */
    public long lastTime = 0;
    /**
     * Minimum angle gap a new shot must keep from every slice already in the current segment.
     */
    private float threshold;
    Context context;
    StorageManager storage;
    /**
     * Degrees applied to each frame by processFrame; front-camera frames at 90 or 270 get an extra
     * 180.
     */
    public int rotation;
    /**
     * Reel being built; every added slice goes into its current segment, which is also what
     * writeGif renders.
     */
    public Reel session;
    int jpegQuality = 55;
    double encodeTimeNanos = 0;
    float baseAngle;
    FrameEncoder[] frameEncoders;
    public String outputPath;
    public int mode;
    /**
     * One list of frame paths per worker, indexed by the FrameWorker's slot number.
     */
    ArrayList[] frameLists;
    Thread[] threads;
    /**
     * GifQueue entry whose progress and finished flag report this save; enqueue sets it before
     * calling startEncoding, which writes to it straight away.
     */
    ExcludedEntry queueEntry;
    /**
     * cropX and cropY are the total pixels removed from width and height; processFrame takes half
     * from each side.
     */
    boolean cropEnabled;
    int cropY;
    /**
     * When set, processFrame shrinks every frame to 85% in both dimensions.
     */
    boolean scaleDown;
    int cropX;
    /**
     * Project data file name and path picked in startSaving; the GIF is named from archiveName and
     * the archive is packed to archivePath.
     */
    String archiveName;
    String archivePath;

    /**
     * Starts an empty reel and creates the incub directory where captured frames are staged until
     * saving.
     */
    public GifCreator(int mode, float baseAngle, float threshold, Context context, boolean camFacingBack) {
        this.session = new Reel(true);
        this.session.camFacingBack = camFacingBack;
        this.mode = mode;
        this.baseAngle = baseAngle;
        this.threshold = threshold;
        this.context = context;
        this.storage = new StorageManager(context);
        this.storage.createIncubDir();
    }

    /**
     * Workers read these fields without locking, so they are set before startSaving begins the
     * encoding threads.
     */
    public void setCrop(boolean cropEnabled, int cropX, int cropY, boolean oddSizedImage) {
        this.cropEnabled = cropEnabled;
        this.cropX = cropX;
        this.cropY = cropY;
        this.scaleDown = oddSizedImage;
    }

    /**
     * Accepts an angle only while the device is within 3 of the last shot, or nothing was shot
     * yet. The angle must also be more than threshold away from every slice in the segment.
     * Example with threshold 1.5: an angle whose difference is 2 from the last shot and at least 2
     * from every slice is accepted. One only 1 from some slice, or 4 from the last shot, is
     * refused.
     */
    public boolean isFarEnough(float angle) {
        if (AngleUtils.angleDifference(angle, this.lastPosition) <= 3.0f || this.lastPosition < -500.0f) {
            synchronized (this.session.currentSegment.slices) {
                for (Slice slice : session.currentSegment.slices) {
                    if (AngleUtils.angleDifference(slice.photoAngle, angle) <= this.threshold) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Grades how far the camera has moved from baseAngle. Example: base 80 and camera 92 give
     * delta 12, which is over 10 but not over 15, so INCLINE_WARN.
     */
    public int angleStep(float cameraAngle) {
        float delta = Math.abs(cameraAngle - this.baseAngle);
        if (delta > 15.0f) {
            return Drig3DManager.INCLINE_MAX;
        }
        return delta > 10.0f ? Drig3DManager.INCLINE_WARN : Drig3DManager.INCLINE_NONE;
    }

    /**
     * Wraps one shot's angle, tilt, incline, acceleration and time in a Slice and records it
     * through addSample.
     */
    public void addPoint(float photoAngle, String fileName, float tilt, float incline, float accX, float accY, float accZ, long timestamp) {
        Slice slice = new Slice(fileName, photoAngle, tilt, incline, accX, accY, accZ, timestamp);
        addSample(slice);
    }

    public void addSample(Slice slice) {
        // List, last position, count and time change together under the slices lock, so readers
        // holding the same lock see them agree.
        synchronized (this.session.currentSegment.slices) {
            session.currentSegment.slices.add(slice);
            this.lastPosition = slice.photoAngle;
            this.shotCount++;
            this.lastTime = System.nanoTime();
        }
    }

    // Drops the frames at either end of the segment once tilt or incline jumps by more than a degree
    public void trimEdgeFrames() {
        File incubDir = this.storage.getIncubDir();
        ArrayList stagedPaths = new ArrayList();
        ArrayList stagedSlices = new ArrayList();
        boolean flag = false;
        // Tail pass over the last five slices, each compared with the one before. From the first
        // pair whose tilt or incline differs by more than 1, that slice and every later one are
        // staged. Example: 20 slices with a jump between 16 and 17 stage 17, 18 and 19. With 5 or
        // fewer slices the i > 0 test ends the loop at once.
        int startIdx = session.currentSegment.slices.size() - 5;
        for (int i = startIdx; i < session.currentSegment.slices.size() && i > 0; i++) {
            if ((Math.abs(session.currentSegment.slices.get(i).tilt - session.currentSegment.slices.get(i - 1).tilt) > 1.0d || Math.abs(session.currentSegment.slices.get(i).incline - session.currentSegment.slices.get(i - 1).incline) > 1.0d || flag)) {
                Slice slice = session.currentSegment.slices.get(i);
                stagedPaths.add(slice.fileName);
                stagedSlices.add(slice);
                flag = true;
            }
        }
        flag = false;
        // Head pass from index 4 down to 0, each slice compared with the next. From the first
        // jump, that slice and every earlier one are staged. Example: a jump between 2 and 3
        // stages 2, 1 and 0. The i < size - 2 bound skips this pass entirely for 6 or fewer
        // slices.
        int i = 4;
        while (i >= 0 && i < session.currentSegment.slices.size() - 2) {
            if ((Math.abs(session.currentSegment.slices.get(i).tilt - session.currentSegment.slices.get(i + 1).tilt) > 1.0d || Math.abs(session.currentSegment.slices.get(i).incline - session.currentSegment.slices.get(i + 1).incline) > 1.0d || flag)) {
                Slice slice = session.currentSegment.slices.get(i);
                stagedPaths.add(slice.fileName);
                stagedSlices.add(slice);
                flag = true;
            }
            i--;
        }
        session.currentSegment.slices.removeAll(stagedSlices);
        // Only incub files whose names equal a staged slice's file name are deleted; every other
        // file stays.
        File[] files = incubDir.listFiles();
        for (int stagedIndex = 0; stagedIndex < stagedPaths.size(); stagedIndex++) {
            for (int pathCounter = 0; pathCounter < files.length; pathCounter++) {
                if (files[pathCounter].getName().equals(stagedPaths.get(stagedIndex))) {
                    files[pathCounter].delete();
                }
            }
        }
    }

    /**
     * Reduces the segment to the two given slices, compared by reference. It then deletes every
     * incub file named after neither of them, including files that belong to no slice.
     */
    public void keepOnly(Slice slice, Slice slice2) {
        File incubDir = this.storage.getIncubDir();
        ArrayList stagedSlices = new ArrayList();
        for (int i = session.currentSegment.slices.size() - 1; i >= 0; i--) {
            if (session.currentSegment.slices.get(i) != slice && session.currentSegment.slices.get(i) != slice2) {
                stagedSlices.add(session.currentSegment.slices.get(i));
            }
        }
        session.currentSegment.slices.removeAll(stagedSlices);
        File[] files = incubDir.listFiles();
        for (int pathCounter = 0; pathCounter < files.length; pathCounter++) {
            if (!files[pathCounter].getName().equals(slice.fileName) && !files[pathCounter].getName().equals(slice2.fileName)) {
                files[pathCounter].delete();
            }
        }
    }

    public void startSaving(int quality, FrameEncoder[] frameEncoders) {
        this.frameEncoders = frameEncoders;
        session.dateFinalized = new Date();
        session.userIdentity = "";
        session.drig3dMode = mode;
        session.phoneModel = "";
        session.frequency = ContextPrefs.getInstance(context).getFrequency();
        session.quality = ContextPrefs.getInstance(context).getQuality();
        session.defaultSegmentIndex = 0;
        for (Segment segment : session.segments) {
            int size = segment.slices.size();
            // Empty segments keep whatever thumbnail they had.
            if (size > 0) {
                // Takes the slice just before the middle. Example: 10 slices gives index 4; a
                // single slice gives index 0.
                segment.thumbnailFile = segment.slices.get(Math.max((size / 2) - 1, 0)).fileName;
            }
        }
        File dataFile = storage.newProjectFile();
        File thumbSrcFile = storage.getIncubFile(session.segments.get(session.defaultSegmentIndex).thumbnailFile);
        File thumbFile = storage.getFreshThumbnailFile(dataFile.getName());
        storage.copyFile(thumbSrcFile.getPath(), thumbFile.getPath());
        // The copied thumbnail gets the same rotation, crop and scaling as the frames, while its
        // source frame stays in the incub directory for the workers.
        processFrame(thumbFile.getPath(), -999);
        outputPath = thumbFile.getPath();
        archivePath = dataFile.getPath();
        archiveName = dataFile.getName();
        // enqueue reads outputPath and calls startEncoding on this thread, and the finish task
        // later uses archivePath and archiveName, so all three are set first.
        GifQueue.getInstance().enqueue(this);
    }

    public void setQueueEntry(ExcludedEntry queueEntry) {
        this.queueEntry = queueEntry;
    }

    /**
     * Starts one worker per core, at least 1. It joins any frame encoders still running before the files
     * are split up. Progress reads 0.15 here, then 0.65, 0.9 and 1.0 in GifFinishTask.
     */
    public void startEncoding() {
        int threadCount = 1 * Math.max(Runtime.getRuntime().availableProcessors(), 1);
        this.frameLists = new ArrayList[threadCount];
        for (int i = 0; i < threadCount; i++) {
            this.frameLists[i] = new ArrayList();
        }
        queueEntry.progress = 0.15f;
        // A null slot is skipped, but the frameEncoders array itself must be present.
        for (int i = 0; i < frameEncoders.length; i++) {
            if (frameEncoders[i] != null && frameEncoders[i].isAlive()) {
                try {
                    Log.d(LOG_TAG, "JOINING #" + i);
                    frameEncoders[i].join();
                } catch (Exception e) {
                }
            }
        }
        // Listed once the frame encoders are done, so their last frames are in.
        File[] slices = storage.getIncubDir().listFiles();
        // Spread the captured frames round-robin over the worker threads
        int currentThread = 0;
        int length = slices.length;
        int counter = 0;
        while (counter < length) {
            File slice = slices[counter];
            // Example: 4 threads and 10 files give list 0 files 0, 4 and 8, list 1 files 1, 5 and
            // 9, list 2 files 2 and 6, and list 3 files 3 and 7.
            this.frameLists[currentThread % threadCount].add(slice.getPath());
            currentThread++;
            counter++;
        }
        // Every list is filled before any worker starts, so the workers only read them.
        this.threads = new FrameWorker[threadCount];
        for (currentThread = 0; currentThread < threadCount; currentThread++) {
            threads[currentThread] = new FrameWorker(this, currentThread);
            threads[currentThread].start();
        }
        // The finish task waits on its own thread, so the caller that enqueued the save returns
        // without waiting for the workers.
        new Thread(new GifFinishTask(this, threadCount)).start();
    }

    /**
     * Builds the GIF on request, and after a capture only when auto_create_gif is on (default
     * true). The file is named after the archive, with .d3d replaced by .gif.
     */
    public static void writeGif(Context context, StorageManager storageManager, String dir, String archiveName, Reel reel, boolean afterCapture) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!afterCapture || prefs.getBoolean("auto_create_gif", true)) {
            Paint nickNamePaint = null;
            String nickName = null;
            Bitmap nameplateBitmap = null;
            File file = new File(storageManager.getPictureDir(), archiveName.replace(".d3d", ".gif"));
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                float nickNameWidth = 0.0f;
                // The nameplate is added when include_logo_on_gif is on (default true), and is
                // always added when a VendingHelper exists and reports no paid tier.
                if (prefs.getBoolean("include_logo_on_gif", true) || (VendingHelper.getInstance() != null && !VendingHelper.getInstance().hasPaidTier())) {
                    nameplateBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.name_plate_for_gif);
                    // The nick name is drawn only along with the nameplate; its width is measured
                    // once here and reused to right-align it on every frame.
                    if (prefs.getBoolean("include_nick_name_on_gif", true)) {
                        nickName = prefs.getString("nick_name", "");
                        nickNamePaint = new Paint();
                        Typeface typeface;
                        try {
                            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/overlock_black_italic.ttf");
                        } catch (Exception e) {
                            e.printStackTrace();
                            typeface = Typeface.create("sans-serif", Typeface.BOLD);
                        }
                        nickNamePaint.setTypeface(typeface);
                        nickNamePaint.setTextSize(22.0f);
                        nickNamePaint.setColor(-39424);
                        nickNameWidth = nickNamePaint.measureText(nickName);
                    }
                }


                // The whole GIF is built in memory and written to the file in one write after
                // finish.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                GifEncoder gifEncoder = new GifEncoder();
                gifEncoder.setFrameRate(15);
                gifEncoder.start(byteArrayOutputStream);
                int i = 0;
                // Every second frame goes into the GIF, at half resolution
                for (Slice slice : reel.currentSegment.slices) {
                    if (i % 2 == 0) {
                        File frameFile = new File(dir, slice.fileName);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;
                        // inMutable is needed so a Canvas can draw the nameplate and name onto the
                        // decoded bitmap.
                        options.inMutable = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(frameFile.getPath(), options);
                        if (nameplateBitmap != null) {
                            try {
                                Canvas canvas = new Canvas(bitmap);
                                // The nameplate sits 5 pixels from the right edge and 16 above the
                                // bottom; the name's right end is 6 pixels from the edge with its
                                // baseline 12 above the bottom.
                                canvas.drawBitmap(nameplateBitmap, (float) ((bitmap.getWidth() - nameplateBitmap.getWidth()) - 5), (float) ((bitmap.getHeight() - nameplateBitmap.getHeight()) - 16), null);
                                if (!(nickName == null || nickName.equals(""))) {
                                    try {
                                        canvas.drawText(nickName, (((float) bitmap.getWidth()) - nickNameWidth) - 6.0f, (float) (bitmap.getHeight() - 12), nickNamePaint);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                        gifEncoder.addFrame(bitmap);
                    }
                    i++;
                }
                gifEncoder.finish();
                fos.write(byteArrayOutputStream.toByteArray());
                fos.close();
            } catch (Exception e4) {
                e4.printStackTrace();
                // No partial GIF is left behind.
                ArchiveUtil.closeQuietly(fos);
                file.delete();
            } finally {
                // gifBusy is cleared whether writing succeeded or failed.
                AdConfig.gifBusy = false;
            }
            // Registers the file with the media scanner as image/gif so gallery apps list it.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/gif"}, null);
        }
    }


    /**
     * Decrypts the project to a sibling file with "1" appended and parses that copy, or the
     * original if the copy fails to parse. It then removes the copy and builds a Reel from the
     * root element. Returns null when the file does not exist or any step throws.
     */
    public static Reel load(File file) {
        if (file.exists()) {
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc;
                ArchiveUtil util = new ArchiveUtil();
                File test = new File(file.getPath() + "1");
                util.decryptFile(file.getPath(), test.getPath());
                // Fall back to the plain file when the decrypted copy cannot be parsed
                try {
                    doc = db.parse(test);
                } catch (Exception e) {
                    doc = db.parse(file);
                }
                doc.getDocumentElement().normalize();
                if (test.exists()) {
                    test.delete();
                }
                return Reel.fromXml(doc.getDocumentElement());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Writes the session XML to the data file's path plus "1", encrypts that into the data file
     * and removes the plain copy. Errors are printed and swallowed, so the caller carries on
     * either way.
     */
    void saveXml(StorageManager storageManager) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.newDocument();
            doc.appendChild(this.session.toXml(doc));
            // Concatenating a File uses its toString, which is its path, so this names the same
            // file as the getPath calls below.
            Result result = new StreamResult(storageManager.getDataFile() + "1");
            Source source = new DOMSource(doc);

            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            xformer.transform(source, result);

            new ArchiveUtil().encryptFile(storageManager.getDataFile().getPath() + "1", storageManager.getDataFile().getPath());
            File file = new File(storageManager.getDataFile().getPath() + "1");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes a frame and rotates it, crops or scales it as configured, then overwrites the same
     * file as JPEG at jpegQuality.
     */
    void processFrame(String filename, int threadindex) {
        try {
            long start = System.nanoTime();
            Bitmap bitmap = BitmapFactory.decodeFile(filename);
            Bitmap temp = null;
            Matrix mat = new Matrix();
            // Front-camera frames at 90 or 270 turn a further 180, so 90 becomes 270 and 270
            // becomes 90; 0 and 180 apply as given.
            if (!this.session.camFacingBack && this.rotation != 180 && this.rotation != 0) {
                mat.postRotate((float) ((this.rotation + 180) % 360));
            } else {
                mat.postRotate(this.rotation);
            }
            if (this.cropEnabled) {
                // The crop is centred: cropX 100 on a 1000-wide frame starts at column 50 and
                // keeps 900 columns, up to 949.
                temp = Bitmap.createBitmap(bitmap, this.cropX / 2, this.cropY / 2, bitmap.getWidth() - this.cropX, bitmap.getHeight() - this.cropY, mat, true);
            } else {
                temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
            }
            if (this.scaleDown) {
                // Example: a 1000 x 600 frame becomes 850 x 510.
                temp = Bitmap.createScaledBitmap(temp, (int) (((float) temp.getWidth()) * 0.85f), (int) (((float) temp.getHeight()) * 0.85f), false);
            } else {
                temp = Bitmap.createScaledBitmap(temp, temp.getWidth(), temp.getHeight(), false);
            }
            // Each frame overwrites this, so it ends up holding the size from whichever worker
            // reached this line last.
            this.session.resolutionInText = temp.getWidth() + " x " + temp.getHeight();
            FileOutputStream fos = new FileOutputStream(filename);
            temp.compress(Bitmap.CompressFormat.JPEG, this.jpegQuality, fos);
            fos.close();
            // The frame workers run this at once, so the sum is kept under the creator's lock.
            synchronized (this) {
                this.encodeTimeNanos += ((double) (System.nanoTime() - start));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
