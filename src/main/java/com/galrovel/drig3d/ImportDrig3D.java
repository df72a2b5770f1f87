/*
 * Imports shared Drig3D project archives into the app's storage and then opens the gallery.
 * onCreate reads a SEND or SEND_MULTIPLE intent and starts a worker thread that runs importFile
 * for one URI or importFileList for several. importFile finds or copies the archive, unzips it,
 * loads its reel, shows a blurred thumbnail preview, and copies the thumbnail and project into
 * storage. The worker threads change views only through handler posts. The batchMode flag decides
 * whether each importFile call or the whole batch schedules the move to the gallery. While the
 * activity is resumed, linear-acceleration events pan the preview image through two animators.
 */
package com.galrovel.drig3d;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovel.drig3d.billing.VendingHelper;
import com.galrovel.drig3d.capture.GifCreator;
import com.galrovel.drig3d.capture.Reel;
import com.galrovel.drig3d.capture.Segment;
import com.galrovel.drig3d.storage.ProjectArchives;
import com.galrovel.drig3d.storage.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImportDrig3D extends Activity implements SensorEventListener {
    private static final String TAG = "ImportDrig3D";
    /**
     * Created in onCreate only when there is an intent. Every import step uses it for the
     * graphics, unzip, thumbnail and project paths.
     */
    StorageManager importer;
    /**
     * Created on the main thread in onCreate, so every post from the worker threads runs on the UI
     * thread.
     */
    Handler handler;
    TextView currentFileNameView;
    ImageView previewImage;
    ProgressBar progressBar;
    ProgressBar fileCountProgressBar;
    SensorManager sensorManager;
    Sensor accelerometer;
    VendingHelper appState;
    ObjectAnimator horizontalAnimator;
    ObjectAnimator verticalAnimator;

    private int screenWidth,screenHeight;

    /**
     * True while a SEND_MULTIPLE batch runs. In that case importFile leaves finishing to
     * importFileList, and a file that fails only moves the loop on to the next one.
     */
    boolean batchMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        handler = new Handler();

        initAppState();

        setContentView(R.layout.activity_import_drig3d);
        currentFileNameView = (TextView) findViewById(R.id.currentFileNameTextView);
        previewImage = (ImageView) findViewById(R.id.importing_tool_preview_image);
        progressBar = (ProgressBar) findViewById(R.id.import_progressbar);
        fileCountProgressBar = (ProgressBar) findViewById(R.id.import_progressbarNumOfFiles);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null when the device has no linear-acceleration sensor;
        // registerSensor and unregisterSensor check for that.
        accelerometer =  sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);

        // This must come after previewImage is found, because the animator set is targeted at it.
        loadAnimators();

        if (intent != null){
            boolean importedOK = false;
            String action = intent.getAction();
            String type = intent.getType();
            importer = new StorageManager(this);
            try {
                // SEND imports one stream. SEND_MULTIPLE hands over to the batch import, which
                // opens the gallery itself; hence the return. An exception while starting either
                // shows an error and goes to the gallery. Any other action, or SEND or
                // SEND_MULTIPLE without a stream, goes straight to the gallery. Exceptions thrown
                // later on the worker threads are not caught here.
                if (Intent.ACTION_SEND.equals(action)) {
                    Uri parent_uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (parent_uri != null) {
                        importSingleFile(parent_uri);
                        importedOK = true;

                    }
                }  else if (Intent.ACTION_SEND_MULTIPLE.equals(action)){
                        ArrayList files = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                        if (files != null){
                            importFiles(files);
                            return;
                        }
                }
            } catch (Exception e){
                showImportError();
                return;
            }

            if (!importedOK)
                openGalleryAndFinish(1);
        } else {
            openGalleryAndFinish(1);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        registerSensor();
        // When VendingHelper reports a purchase, onSensorReady also runs on every resume, in
        // addition to any run of startupRunnable.
        if(VendingHelper.getInstance().purchased) onSensorReady();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterSensor();
    }


    private void registerSensor(){
        if(accelerometer!=null) sensorManager.registerListener(this,accelerometer,SensorManager.SENSOR_DELAY_NORMAL);
    }
    private void unregisterSensor(){
        if(accelerometer!=null) sensorManager.unregisterListener(this, accelerometer);
    }

    /**
     * Worker threads call this setter and the others below. Each one posts its view change to the
     * handler instead of touching the view from the calling thread.
     */
    private void setFileName(final String fileName){
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentFileNameView.setText(fileName);
            }
        });

    }

    /**
     * Sets the count bar's progress to the number of files finished. setFileCountMax below
     * sets its max.
     */
    private void setFilesDone(final int progress){
        handler.post(new Runnable() {
            @Override
            public void run() {
                fileCountProgressBar.setProgress(progress);
            }
        });

    }

    private void setImportProgress(final int progress){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                }
            });
    }

    private void setFileCountMax(final int progress){
        handler.post(new Runnable() {
            @Override
            public void run() {
                fileCountProgressBar.setVisibility(View.VISIBLE);
                fileCountProgressBar.setMax(progress);
            }
        });

    }
    private void showPreview(final Bitmap bitmap){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null bitmap leaves the current preview in place.
                if (bitmap != null)
                    previewImage.setImageBitmap(bitmap);
            }
        });

    }


    /**
     * Imports the shared files one after another on a background thread.
     *
     * @param uris
     *            - uri list
     */

    private void importFiles(ArrayList<Uri> uris) {
        // The batch starts from an empty graphics directory, and importFileList clears it again
        // after each file, so every file also starts from an empty directory.
        importer.clearGraphicsDir();
        batchMode = true;
        // This runs on the main thread from onCreate, so the count bar can be set directly before
        // the worker starts.
        fileCountProgressBar.setVisibility(View.VISIBLE);
        fileCountProgressBar.setMax(uris.size());
        Thread t = new Thread(new Runnable() {
            public void run() {
                ImportDrig3D.this.importFileList(uris);
            }
        });
        t.start();
    }

    /**
     * Runs on the worker thread and imports the files strictly in order. For each file it shows
     * the name, imports it, moves the count bar to i + 1 and clears the graphics directory. With
     * three files the bar reads 1, 2, 3, and then finishImportDelayed(3) opens the gallery.
     */
    void importFileList(ArrayList<Uri> uris) {
        int numberOFFiles = uris.size();
        for (int i = 0; i < numberOFFiles; i++) {
            Uri uri = uris.get(i);
            File currentfile = new File(uri.getPath());
            setFileName(currentfile.getName());
            importFile(uri);
            setFilesDone(i + 1);
            importer.clearGraphicsDir();
        }
        finishImportDelayed(numberOFFiles);
    }

    /**
     * This runs on the main thread, so the name is set before the worker starts. Setting batchMode
     * to false lets importFile schedule the gallery itself.
     */
    private void importSingleFile(Uri uri){
        importer.clearGraphicsDir();
        File currentfile = new File(uri.getPath());
        setFileName(currentfile.getName());
        batchMode=false;
        Thread t = new Thread(new Runnable() {
            public void run() {
                ImportDrig3D.this.importFile(uri);
            }
        });
        t.start();
    }

    /**
     * A file URI to a .d3d is imported by path. Any other URI, a content URI ending in .d3d too, is
     * read through the content resolver into a new graphics file. The archive is then unzipped and
     * its reel loaded. The default segment's thumbnail is blurred for the preview, and the
     * thumbnail and project are copied into storage.
     * Progress goes 5, 10, 15, 35, 85, 100.
     */
    private void importFile(Uri uri) {
        String extPath = uri.getPath();
        File projectFileInCache=null;
        if("file".equals(uri.getScheme()) && extPath.endsWith(".d3d")){
            projectFileInCache = importer.importProject(extPath);
        }else{
            try {
                InputStream inputStream = getContentResolver()
                        .openInputStream(uri);
                projectFileInCache = importer.newGraphicsFile();
                FileOutputStream fos = new FileOutputStream(projectFileInCache);
                importer.copyStream(inputStream, fos);
            } catch (Exception e) {
                // A failure here is only printed. If projectFileInCache stayed null, getPath in
                // the unzip step below throws, the exception is caught, and the file is reported
                // as unreadable.
                e.printStackTrace();
            }

        }
        setImportProgress(5);

        File unzipFile = null;
        try {
            unzipFile = ProjectArchives.ensureUnzipped(projectFileInCache.getPath(), importer.getUnzipDir().getPath());
        }catch (Exception er){

        }

        if (unzipFile==null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Can't read Unzip archive",
                            Toast.LENGTH_LONG).show();
                }
            });
            if (!batchMode)
                finishImportDelayed(1);
            return;
        }

        setImportProgress(10);

        // The data file is preferred. When the archive has none, the config file name is used
        // instead, and GifCreator.load receives that path whether or not the file exists.
        File dataFile = new File(unzipFile,importer.getDataFileName());
        if(!dataFile.exists()){
            dataFile = new File(unzipFile, importer.getConfigFileName());
        }
        Reel reel = GifCreator.load(dataFile);
        // Progress stays at 10 after the reel loads, so the bar does not move between the unzip
        // and the load.
        setImportProgress(10);
        if(reel == null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Can't read Drig3d file",
                            Toast.LENGTH_LONG).show();
                }
            });
            if (!batchMode)
                finishImportDelayed(1);
            return;
        }
        // Uses the reel's default segment, whose thumbnailFile names a file inside the unzipped
        // archive.
        Segment segment = reel.segments.get(reel.defaultSegmentIndex);
        File thumbFile = new File(unzipFile, segment.thumbnailFile);
        // A thumbnail path that resolves outside unzipFile, for example through "..", is handled
        // like an unreadable file: nothing is copied.
        if (!isInsideDir(unzipFile, thumbFile)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Can't read Drig3d file",
                            Toast.LENGTH_LONG).show();
                }
            });
            if (!batchMode)
                finishImportDelayed(1);
            return;
        }

        Bitmap source;
        String thumbFileName = thumbFile.getPath();
        source = BitmapFactory.decodeFile(thumbFileName);

        // A thumbnail that is missing or doesn't decode leaves the preview empty.
        if (source != null)
            showPreview(blurBitmap(source,null,15f));
        setImportProgress(15);
        // The thumbnail name is derived from the cached project file's name, and the project path
        // is derived from the thumbnail name, so the two stay paired in storage.
        File outThumbFile = importer.newThumbnailFile(projectFileInCache.getName());

        File outFile = importer.getProjectFileFromThumb(outThumbFile.getName());
        if (outFile.exists())
            outFile.delete();
        setImportProgress(35);
        importer.copyFile(thumbFileName,outThumbFile.getPath());
        setImportProgress(85);
        importer.copyFile(projectFileInCache.getPath(),outFile.getPath());
        setImportProgress(100);
        if (!batchMode)
            finishImportDelayed(1);
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The appended
     * separator keeps a sibling such as /x/unzip2/a from counting as inside /x/unzip, and the
     * directory itself does not count either. If a path cannot be resolved, the result is false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Waits 1000 ms after the last progress update, or after a file that can't be read, before
     * opening the gallery. filesCount is
     * passed on as openGalleryAndFinish's resultCode.
     */
    private void finishImportDelayed(int filesCount){

        handler.postDelayed(new Runnable() {
            public void run() {
                openGalleryAndFinish(filesCount);
            }
        }, 1000);
    }

    /**
     * The toast is posted rather than shown directly, so it runs on the UI thread even when the
     * caller is on another thread.
     */
    final void openGalleryAndFinish(final int resultCode) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "Import Completed. Opening GALLERY ",
                        Toast.LENGTH_LONG).show();
            }
        });
        openGallery();
        finish();
    }

    final void openGallery(){
        Intent gall = new Intent(ImportDrig3D.this, GalleryActivity.class);
        // Starts GalleryActivity with request code 1 through startActivityFromChild, naming this
        // activity as the child.
        this.startActivityFromChild(ImportDrig3D.this, gall, 1);
    }


    /**
     * Reached from onCreate when starting an import throws. It opens the gallery and finishes just
     * like openGalleryAndFinish, only with an error toast.
     */
    private void showImportError(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "Import Error. Tray Sahre it Again. Opening GALLERY ",
                        Toast.LENGTH_LONG).show();
            }
        });

        openGallery();
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Main app = (Main) getApplication();
        app.sendScreenView("ImportScreen");
    }


    /**
     * Blurs a copy of the source. The source is drawn into a new ARGB_8888 bitmap so the
     * allocation matches the U8_4 element the blur script uses, and the source bitmap is left
     * unchanged. The same allocation serves as input and output, and a RenderScript context is
     * created and destroyed on every call.
     */
    private Bitmap blurBitmap(Bitmap bitmap, View parentView, float radius){

        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);

        RenderScript rs = RenderScript.create(this);
        final Allocation input = Allocation.createFromBitmap(rs, outBitmap);

        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blurScript.setInput(input);
        blurScript.setRadius(radius);
        blurScript.forEach(input);
        input.copyTo(outBitmap);
        rs.destroy();
        return outBitmap;
    }

    private void loadAnimators() {

        // Load the AnimatorSet from the XML file
        AnimatorSet set = (AnimatorSet)AnimatorInflater.loadAnimator(this,
                R.animator.viewer_move_background_animator);
        // Set the View that will be animated
        set.setTarget(previewImage);
        // The child order in the XML set matters: the first animator drives horizontal moves and
        // the second drives vertical ones.
        horizontalAnimator = (ObjectAnimator)set.getChildAnimations().get(0);
        verticalAnimator = (ObjectAnimator)set.getChildAnimations().get(1);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Each event starts from the image's current translation and adds the axis value times 110
        // px, so a value of 0.5 moves the image 55 px. Values within ±0.15 are ignored.
        float currentBackgroudOffsetX = previewImage.getTranslationX();
        float currentBackgroudOffsetY = previewImage.getTranslationY();

        int shiftSpeed = 110;

        if (Math.abs(event.values[xAxisIndex])>0.15) {
            float nextBackgroudOffsetX = currentBackgroudOffsetX
                    + event.values[xAxisIndex] * shiftSpeed;
            float itemWidth = (previewImage.getWidth() * previewImage.getScaleX());
            // With a 1080 px screen and a 1480 px scaled image, spaceWidth is -200, so the next
            // offset must lie between -100 and 100. The test can pass only when the image is more
            // than 200 px wider than the screen.
            float spaceWidth = (screenWidth - itemWidth) / 2;
            // move only while the image edge stays beyond the screen edge
            if (nextBackgroudOffsetX < (-1 * spaceWidth) - 100 && nextBackgroudOffsetX > spaceWidth + 100) {
                horizontalAnimator.setFloatValues(currentBackgroudOffsetX, nextBackgroudOffsetX);
                horizontalAnimator.start();
            }
        }
        if (Math.abs(event.values[yAxisIndex])>0.15) {
            float nextBackgroudOffsetY = currentBackgroudOffsetY
                    + event.values[yAxisIndex] * shiftSpeed;
            float itemHeight = (previewImage.getHeight() * previewImage.getScaleY());
            float spaceHeight = (screenHeight - itemHeight) / 2;
            // The same bound applies vertically: the image must be more than 200 px taller than
            // the screen for any vertical move.
            if (nextBackgroudOffsetY < (-1 * spaceHeight) - 100 && nextBackgroudOffsetY > spaceHeight + 100) {
                verticalAnimator.setFloatValues(currentBackgroudOffsetY, nextBackgroudOffsetY);
                verticalAnimator.start();
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Passed to VendingHelper.setup when billing is enabled; otherwise initAppState runs it at
     * once.
     */
    Runnable startupRunnable= new Runnable() {
        @Override
        public void run() {
            onSensorReady();
        }
    };

    private void initAppState() {
        appState = VendingHelper.getInstance();

        if (appState.enabled) {
            appState.setup(getApplicationContext(), startupRunnable);
        } else {
            startupRunnable.run();
        }
    }


    /**
     * The body is empty. startupRunnable calls it, and onResume also calls it after a purchase.
     */
    final void onSensorReady(){
    }

    /**
     * Sensor value index 1 drives the horizontal animator, and index 0 drives the vertical one.
     */
    private int xAxisIndex=1;
    private int yAxisIndex=0;

}
