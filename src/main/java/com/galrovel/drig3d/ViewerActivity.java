/*
 * Displays one stored reel at a time in one of two modes, chosen in onCreate by whether the layout
 * holds a CardboardView. The flat mode is driven by a seek bar, scheduled timers and the linear
 * accelerometer; the Cardboard mode is driven by head updates. Loading runs on a background
 * thread: loadReel waits for an archive task to unpack the file, parses its config into a Reel and
 * builds a ViewAngleTracker, and reaches the UI thread only through the shared Handler. Headings,
 * timer ticks and seek moves all feed updateReelPosition, which places the heading inside the
 * current viewArc and turns that into a progress from 0 to 1. showFrame then maps that progress to
 * frame files, which ThumbnailLoadTask loads into the image views. Auto-play and compass playback
 * share one scheduled executor and are kept exclusive, and the handler is nulled in onDestroy so
 * background posts made after that are dropped.
 */
package com.galrovel.drig3d;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.content.FileProvider;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galrovel.drig3d.camera.AdConfig;
import com.galrovel.drig3d.camera.AngleUtils;
import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.capture.GifCreator;
import com.galrovel.drig3d.capture.Reel;
import com.galrovel.drig3d.capture.Slice;
import com.galrovel.drig3d.capture.Thumbnail;
import com.galrovel.drig3d.capture.ThumbnailManager;
import com.galrovel.drig3d.capture.ViewAngleTracker;
import com.galrovel.drig3d.billing.PurchaseFlow;
import com.galrovel.drig3d.billing.VendingHelper;
import com.galrovel.drig3d.sensor.OrientationAngles;
import com.galrovel.drig3d.storage.ArchiveTask;
import com.galrovel.drig3d.storage.StorageManager;
import com.galrovel.drig3d.storage.TaskRegistry;
import com.galrovel.drig3d.ui.support.ThankYouDialog;
import com.galrovel.drig3d.ui.support.ThumbnailLoadTask;
import com.galrovel.drig3d.ui.support.UpgradeDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.vrtoolkit.cardboard.CardboardActivity;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.google.vrtoolkit.cardboard.b.e;
import com.google.vrtoolkit.cardboard.g;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Shows a reel either as a 2D portrait viewer or inside Cardboard, depending on whether the layout
 * contains a Cardboard view.
 */
public class ViewerActivity extends CardboardActivity implements SensorEventListener, g {
    private static final String LOG_TAG = "ViewerActivity";

    /**
     * Value of viewingMode for which loadReel allows up to 350 segments in Cardboard mode; it is
     * also what the "viewing_mode_3d" preference defaults to.
     */
    private static final int MONO_MODE = 2;

    /**
     * Marker inside framePathPattern; showFrame replaces it with a slice's file name to get the
     * full path of a frame.
     */
    private static final String PLACEHOLDER = "$^$";

    /**
     * Scale for both eye images in the Cardboard branch; there it is replaced by the "zoom_value"
     * preference, whose default string is the same 0.85.
     */
    private float zoomValue = 0.85f;
    private int viewingMode = MONO_MODE;

    /**
     * The flat branch of onCreate overwrites this from the "campus_play" preference, with false as
     * the default, and uses the result as the initial compass mode and toggle state.
     */
    private boolean compassPlay = true;
    boolean loopInfinite = true;

    private boolean compassMode = true;
    private boolean autoPlaying = false;

    /**
     * Auto-play takes priority: autoPlaying true gives PLAY_MODE_AUTO whatever compassMode holds,
     * compass mode alone gives PLAY_MODE_COMPASS, and neither gives PLAY_MODE_IDLE. updateSensors
     * and onResume branch on this value.
     */
    int getPlayMode() {
        return (autoPlaying ? PLAY_MODE_AUTO : (compassMode ? PLAY_MODE_COMPASS : PLAY_MODE_IDLE));
    }

    void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
    }

    private void setCompassMode(boolean compassMode) {
        this.compassMode = compassMode;
    }

    private static final int PLAY_MODE_IDLE = 0;
    static final int PLAY_MODE_COMPASS = 1;
    private static final int PLAY_MODE_AUTO = 2;

    /**
     * Start time of the current tap burst and the number of taps counted in it, both kept by
     * onCardboardButtonClick.
     */
    long lastTapTime = 0L;
    int debugTapCount = 0;
    /**
     * True between onResume and onPause; head updates are ignored while it is false.
     */
    boolean resumed = false;
    String reelPath;
    StorageManager storage;
    Reel reel;
    ViewAngleTracker angleTracker;
    private int screenWidth;
    private int displayHeight;
    private int minDisplaySize;
    CardboardView cardboardView;
    private Vibrator vibrator;
    Handler handler;
    ImageView leftImage;
    ImageView rightImage;
    ImageView backgroundView;
    ImageView backgroundViewRight;
    private LinearLayout cardboardMenu;
    private LinearLayout menuLeft;
    private LinearLayout menuRight;
    float heading;
    /**
     * Starts far from any heading on the 0 to 360 scale, so the first head update always passes
     * headingThreshold; loadReel sets it back to 1000 for each new reel.
     */
    float previousHeading = 1000;
    float viewAngle;
    /**
     * Set together by setViewAngle: the view angle as a fraction of the full circle, and half of
     * that fraction.
     */
    float viewFraction;
    float viewHalfFraction;
    /**
     * Window of segmentCount units on the heading scale, with start and end each wrapped into 0 to
     * 360; start is numerically greater than end when the arc crosses 0.
     */
    FloatPair viewArc;
    /**
     * The initial 100 segments give segmentAngle 3.6 and segmentOffset 2.3; setSegmentCount
     * recomputes all four values together once a reel has loaded.
     */
    private int segmentCount = 100;
    private int halfSegmentCount = segmentCount / 2;
    private float segmentAngle = 360f / segmentCount;
    private float segmentOffset = (segmentAngle / 2) + 0.5f;
    /**
     * Both are set by updateScale from the slice count of the loaded reel.
     */
    float totalLength;
    float scrollScale;
    AdView adView;
    String cachePath;
    /**
     * Blurred copy made by blurIntoBackground; ViewerBitmapRunnable picks it up on the UI thread.
     */
    Bitmap blurredBitmap;
    /**
     * Reset for each load, so the first frame shown of a new reel is blurred into the background
     * exactly once.
     */
    private boolean backgroundBlurred;
    ObjectAnimator backgroundAnimatorX;
    ObjectAnimator backgroundAnimatorY;
    private SensorManager sensorManager;
    private Sensor sensor;
    e headTracker;
    /**
     * Mean incline of the first segment's slices, with its sign set by camera side in loadReel.
     */
    float averageOffset = 0;
    /**
     * Created lazily by whichever of startCompassTimer or startAutoPlay runs first, and shared by
     * both of them; onDestroy shuts it down.
     */
    ScheduledExecutorService executor;
    ScheduledFuture autoPlayFuture;
    ScheduledFuture compassFuture;
    String framePathPattern;
    VendingHelper billingManager;
    AnimatorSet leftDotAnimator;
    AnimatorSet rightDotAnimator;
    AnimatorSet leftDotContainerAnimator;
    SeekBar seekBar;
    /**
     * Slice index that startAutoPlay records from the seek bar; when the bar is not interactive,
     * releasing it snaps back to scrollScale * seekStep.
     */
    int seekStep = 0;
    /**
     * While false, seek bar drags are ignored and releasing the bar restores the recorded
     * position.
     */
    boolean interactive = true;

    /**
     * Sized for a 4x4 matrix.
     */
    final float[] headMatrix = new float[16];

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handler = new Handler();
        setContentView(R.layout.activity_viewer);
        // Display size is read once here; onSensorChanged uses screenWidth and displayHeight to
        // bound how far the background may move.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        displayHeight = getResources().getDisplayMetrics().heightPixels;
        minDisplaySize = Math.min(screenWidth, displayHeight);

        // Must run before the flat branch below, which calls billingManager.hasAnyEntitlement().
        initPurchases();

        // Created before any load starts, because loadReel uses ContextPrefs.instance directly.
        ContextPrefs.getInstance(getApplicationContext());
        storage = new StorageManager(getApplicationContext());

        cardboardView = (CardboardView) findViewById(R.id.cbCardboard_view);
        leftImage = (ImageView) findViewById(R.id.imageViewLeft);
        rightImage = (ImageView) findViewById(R.id.imageViewRight);
        cardboardMenu = (LinearLayout) findViewById(R.id.cardboardMenuContainer);
        menuLeft = (LinearLayout) findViewById(R.id.menuContainerLeft);
        menuRight = (LinearLayout) findViewById(R.id.menuContainerRight);
        backgroundView = (ImageView) findViewById(R.id.backgroundImageView);
        backgroundViewRight = (ImageView) findViewById(R.id.backgroundImageViewRight);

        // A path saved by an earlier instance wins over the intent extra; an empty saved string
        // counts as no path.
        String drig3dPath = null;
        if (bundle != null)
            drig3dPath = bundle.getString("lastSeenDrig3DPath");
        if (drig3dPath == null || drig3dPath.equals("")) {
            Intent intent = getIntent();
            if (intent != null)
                drig3dPath = intent.getStringExtra("drig3dPath");
            else
                drig3dPath = null;
        }
        ThumbnailManager.getInstance(getApplicationContext());
        // Without a path, the thumbnail list must exist before a reel can be chosen, so opening
        // waits for the refresh callback; while reelPath is still null, openReel starts from the
        // first thumbnail.
        if (drig3dPath == null) {
            ThumbnailManager.instance.refreshAsync(new Runnable() {
                @Override
                public void run() {
                    openReel(reelPath, true);
                }
            });
        } else {
            // With a path the refresh still runs, but the reel is loaded below without waiting for
            // it.
            ThumbnailManager.instance.refreshAsync(null);
        }

        // mode specific initialization
        if (cardboardView == null) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // Linear acceleration drives the background movement in onSensorChanged; this sensor
            // is looked up only in this branch.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
            headTracker = e.a(getApplicationContext());

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            compassPlay = prefs.getBoolean("campus_play", false);
            // Stored as a string; Boolean.parseBoolean treats anything other than "true", ignoring
            // case, as false.
            loopInfinite = Boolean.parseBoolean(prefs.getString("loop_infinite", "true"));

            ((ToggleButton) findViewById(R.id.playAsCompassToggleButton)).setChecked(compassPlay);
            setCompassMode(compassPlay);

            float density = getResources().getDisplayMetrics().scaledDensity;
            // Heights are in scaled units: entitled users get a fixed 40, and everyone else gets
            // the ad height resource minus 10.
            int adViewHeight = (billingManager.hasAnyEntitlement() ? 40 : getResources().getInteger(R.integer.viewer_verti_ad_height) - 10);
            int controlsHeight = 65;
            // The constants net to +50, so the image height is displayHeight minus (adViewHeight +
            // 50) * density. For example, 1920 px, adViewHeight 40 and density 3 give 1920 - 270 =
            // 1650 px.
            float imageHeight = displayHeight - ((adViewHeight + controlsHeight + 5 + 40 - 60) * density);
            boolean showReelType = PreferenceManager.getDefaultSharedPreferences(getApplication()).getBoolean("show_reel_type", true);
            if (!showReelType) {
                View textView = findViewById(R.id.mode_text_textview);
                if (textView != null)
                    textView.setVisibility(View.GONE);
            }
            leftImage.setMaxHeight((int) imageHeight);

            // Starts the background load with reloadRequested true, so a failure shows the
            // unavailable dialog rather than moving on to another reel.
            if (drig3dPath != null) {
                loadReelAsync(drig3dPath, true, true);

            }

            // Must run before any sensor event arrives, since onSensorChanged indexes event values
            // with the axes chosen here.
            updateRotationAxes();
            // Registers the acceleration listener, or leaves it off, according to the compass mode
            // set just above.
            updateSensors();

            seekBar = (SeekBar) findViewById(R.id.seekBar);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                    if (interactive && fromUser && handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Converts bar progress to a slice and clamps it to the last
                                // slice. For example, with scrollScale 20 and totalLength 72,
                                // progress 1440 gives 72, which is clamped to 71.
                                int slice = (int) (progress / scrollScale);
                                if (slice > totalLength - 1) {
                                    slice = (int) (totalLength - 1);
                                }
                                // The offset reduces to slice % 120; the arc is moved behind the
                                // current heading by that amount, and the frame is then recomputed
                                // from the new arc.
                                setViewArcBehind((slice - 0 * ((segmentAngle / 2) + 0.5f)) % 120);
                                updateReelPosition();
                            }
                        });
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Clears the autoPlaying flag, which changes what getPlayMode returns, and
                    // then re-evaluates sensor registration for that mode.
                    if (interactive && handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setAutoPlaying(false);
                                updateSensors();
                            }
                        });
                    } else {
                        // The bar is put back to the recorded slice; for example, scrollScale 20
                        // and seekStep 30 give progress 600.
                        seekBar.setProgress((int) (scrollScale * seekStep));
                    }
                }
            });
        } else {
            if (drig3dPath != null) {
                loadReelAsync(drig3dPath, true, true);
            }
            cardboardView.setRenderer(this);
            a(cardboardView);

            // Both preferences are stored as strings, so a value that does not parse throws
            // NumberFormatException out of onCreate.
            viewingMode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getString("viewing_mode_3d", "2"));
            zoomValue = Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getString("zoom_value", "0.85"));
            leftImage.setScaleX(zoomValue);
            leftImage.setScaleY(zoomValue);
            rightImage.setScaleX(zoomValue);
            rightImage.setScaleY(zoomValue);

            cardboardView.setVRModeEnabled(false);
            a(1);

            // vibrator stays null unless the "vibrate" preference is on, and a() checks for null
            // before vibrating.
            if (PreferenceManager.getDefaultSharedPreferences(getApplication()).getBoolean("vibrate", true)) {
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }

            // The dot animators are created only in this branch, and onPostCreate starts them only
            // when cardboardView is set.
            leftDotAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.moving_dot_left_animation);
            leftDotAnimator.setTarget(findViewById(R.id.leftDot));
            leftDotContainerAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.moving_dot_left_container_animation);
            leftDotContainerAnimator.setTarget(findViewById(R.id.leftDotContainer));
            rightDotAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.moving_dot_right_animation);
            rightDotAnimator.setTarget(findViewById(R.id.rightDot));
        }
    }

    public void onNextButtonClicked(View v) {
        if (handler != null) {
            // After 100 ms, opens the next viewable reel after reelPath; if the handler was
            // already cleared by onDestroy, nothing is scheduled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openReel(reelPath, true);
                }
            }, 100);
        }
    }

    public void onPrevButtonClicked(View v) {
        if (handler != null) {
            // Same as the next button, but searches backwards from reelPath.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openReel(reelPath, false);
                }
            }, 100);
        }
    }

    public void onBackButtonClick(View v) {
        finish();
    }

    public void onShareButtonClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Needs a loaded reelPath, and the file must lie under a path that the FileProvider with
        // this authority exposes, otherwise getUriForFile throws. The read grant lets the
        // receiving app open the content URI.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.galrovel.drig3d", new File(reelPath)));
        shareIntent.setType("application/d3d");
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share using"));
        if (ContextPrefs.instance != null) {
            ContextPrefs.instance.incrementShareCount();
        }
        ((com.galrovel.drig3d.Main) getApplication()).sendEvent("sharing", "shared", "viewer2D", 1L);
    }

    public void onDeleteButtonClick(View v) {
        confirmDelete(reelPath);
    }

    public void onUpgradeButtonClick(View v) {
        UpgradeDialog upgradeDialog = new UpgradeDialog();
        upgradeDialog.show(getFragmentManager(), "dialog");
    }

    public void onMakeGifButtonClick(View v) {
        // Does nothing until a reel, its path and its cache directory are known; while
        // AdConfig.gifBusy is set, a second request only gets a toast.
        if (cachePath != null && reel != null && reelPath != null) {
            if (!AdConfig.gifBusy) {
                Toast.makeText(getApplicationContext(), "Gif is being created. It may take a while.", Toast.LENGTH_SHORT).show();
                try {
                    // GIF creation runs on its own thread; the catch covers only starting that
                    // thread, not failures inside GifCreateRunnable.
                    new Thread(new GifCreateRunnable(this)).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (handler != null)
                    handler.post(new GifBusyToastRunnable(this));
            }
        }
    }

    public void onCardboardButtonClick(View v) {
        showCardboardHint();

        // A tap more than 1000 ms after the burst started opens a new burst. The sixth tap within
        // 1000 ms of the first one turns debug mode on; for example, taps at 0, 150, 300, 450, 600
        // and 750 ms reach a count of 6. The window runs from the first tap, not the previous one.
        long nowTime = System.currentTimeMillis();
        if (lastTapTime == 0 || (nowTime - lastTapTime) > 1000) {
            lastTapTime = nowTime;
            debugTapCount = 0;
        }
        debugTapCount++;
        if (debugTapCount > 5) {
            debugTapCount = 0;
            (new MediaActionSound()).play(MediaActionSound.FOCUS_COMPLETE);
            // These flags are AdConfig statics, so they stay set for the rest of the process.
            AdConfig.debugOverlay = true;
            AdConfig.debugEnabled = true;
            AdConfig.debugAdsDisabled = false;
            Toast.makeText(getApplicationContext(), "Debug mode On", Toast.LENGTH_SHORT).show();
        }
    }

    private void confirmDelete(final String reelPath) {
        // If no thumbnail exists for the path, no dialog is shown.
        Thumbnail thumbnail = ThumbnailManager.instance.findThumbnail(reelPath);
        if (thumbnail == null)
            return;
        final DialogInterface.OnClickListener positiveListener = new ConfirmDeleteClickListener(
                this, reelPath);
        final DialogInterface.OnClickListener negativeListener = new CancelDeleteClickListener(
                this, reelPath);
        // "Yes" and "No" both go to listeners bound to this path, each with its own behaviour,
        // while "Cancel" has no listener and only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Base_V7_Theme_AppCompat_Light_Dialog);
        builder.setTitle(R.string.app_name)
                .setMessage(R.string.dialog_delete_message)
                .setNegativeButton("No", negativeListener)
                .setNeutralButton("Cancel", null)
                .setPositiveButton("Yes", positiveListener).show();
    }

    /**
     * Requires ThumbnailManager to hold a thumbnail for reelPath1, since its files are deleted
     * through it; deleteGif is passed on unchanged.
     */
    void deleteReel(final String reelPath1, boolean deleteGif) {
        Thumbnail thumbnail = ThumbnailManager.instance.findThumbnail(reelPath1);
        thumbnail.deleteFiles(storage, deleteGif, getApplicationContext());
        ThumbnailManager.getInstance(getApplicationContext()).isLoaded = true;
        // Sample deletions report value 1 if the sample was viewable and 0 if it was not;
        // deletions of the user's own reels report a delete event and bump ContextPrefs' dialog
        // dismiss count.
        if (thumbnail.isSample) {
            if (thumbnail.isViewable)
                ((com.galrovel.drig3d.Main) getApplication()).sendEvent("sample", "deleted", thumbnail.fileName, 1L);
            else
                ((com.galrovel.drig3d.Main) getApplication()).sendEvent("sample", "deleted", thumbnail.fileName, 0L);
        } else {
            ((com.galrovel.drig3d.Main) getApplication()).sendEvent("delete", "deleted", "viewer2D", 1L);
            if (ContextPrefs.instance != null) {
                ContextPrefs.instance.incrementDialogDismissCount();
            }
        }
        // No longer viewable, so next and previous skip it.
        thumbnail.isViewable = false;
        // Opens forward from the deleted path, so the viewer lands on the next viewable reel after
        // it.
        openReel(reelPath1, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Screen name sent to analytics is chosen by mode.
        if (cardboardView == null) {
            ((com.galrovel.drig3d.Main) getApplication()).sendScreenView("Viewer2D");
        } else {
            ((Main) getApplication()).sendScreenView("Viewer3D");

            // Starts the dot animations that onCreate inflated in the Cardboard branch.
            leftDotAnimator.start();
            leftDotContainerAnimator.start();
            rightDotAnimator.start();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The support prompt is checked after every resume, but only in flat mode.
        if (cardboardView == null) {
            showSupportPrompt();
        }
    }

    private void showSupportPrompt() {
        // At most one thank-you dialog per process: once any of the three AdConfig flags is set,
        // no further prompt is shown. The method also returns without prompting when there is no
        // VendingHelper instance or its enabled flag is true.
        if (AdConfig.noAdsPromptShown || AdConfig.premiumPromptShown || AdConfig.supporterPromptShown
                || VendingHelper.getInstance() == null || VendingHelper.getInstance().enabled) {
            return;
        }
        // Tiers are checked in order: supporter, then paid tier, then any entitlement. Only the
        // first matching tier counts, and its own ContextPrefs flag decides whether its dialog
        // shows. Each dialog gets its product key in "forProduct" and sets the zoom limit to 118.
        if (VendingHelper.getInstance().isSupporter()) {
            if (!ContextPrefs.instance.isSupportShown()) {
                AdConfig.supporterPromptShown = true;
                ThankYouDialog thankYouDialog = new ThankYouDialog();
                Bundle bundle = new Bundle();
                bundle.putString("forProduct", "supporter");
                thankYouDialog.setArguments(bundle);
                thankYouDialog.show(getFragmentManager(), "dialog");
                ContextPrefs.instance.setZoomLimit(118);
            }
        } else if (VendingHelper.getInstance().hasPaidTier()) {
            if (!ContextPrefs.instance.isPromoShown()) {
                AdConfig.premiumPromptShown = true;
                ThankYouDialog thankYouDialog = new ThankYouDialog();
                Bundle bundle = new Bundle();
                bundle.putString("forProduct", "premium");
                thankYouDialog.setArguments(bundle);
                thankYouDialog.show(getFragmentManager(), "dialog");
                ContextPrefs.instance.setZoomLimit(118);
            }
        } else if (VendingHelper.getInstance().hasAnyEntitlement()) {
            if (!ContextPrefs.instance.isAdsDisabled()) {
                AdConfig.noAdsPromptShown = true;
                ThankYouDialog thankYouDialog = new ThankYouDialog();
                Bundle bundle = new Bundle();
                bundle.putString("forProduct", "noads");
                thankYouDialog.setArguments(bundle);
                thankYouDialog.show(getFragmentManager(), "dialog");
                ContextPrefs.instance.setZoomLimit(118);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Head updates are processed only while this flag is true.
        resumed = true;
        // Re-registers the acceleration listener that onPause removed, unless compass mode is
        // active.
        updateSensors();
        if (headTracker != null) {
            headTracker.a();
        }
        // Once a purchase is recorded, the upgrade button is hidden and ads are reloaded or
        // removed.
        if (VendingHelper.getInstance().purchased) {
            refreshUpgradeUi();
        }
        // onPause stops the compass timer without clearing compassMode, so compass playback
        // restarts here. Auto-play does not restart, because stopAutoPlay cleared its flag.
        if (getPlayMode() == PLAY_MODE_COMPASS) {
            startCompassTimer();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Full screen applies only to the flat viewer with an entitlement, and that path skips
            // the super call.
            if (cardboardView == null && billingManager.hasAnyEntitlement()) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                super.onWindowFocusChanged(hasFocus);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing false keeps the compass toggle and compassMode as they are, which is what lets
        // onResume restart the ticker.
        stopCompassTimer(false);
        stopAutoPlay();
        unregisterSensors();
        if (headTracker != null) {
            headTracker.b();
        }
        System.gc();
        resumed = false;
        if (adView != null) {
            adView.pause();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the path of a fully loaded reel is saved; onCreate prefers it over the intent
        // extra.
        if (reelLoaded && reelPath != null && !reelPath.equals("")) {
            savedInstanceState.putString("lastSeenDrig3DPath", reelPath);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass on the activity result to the helper for handling
        PurchaseFlow flow = VendingHelper.getInstance().skuDetails;
        // The purchase helper gets the result first; if it is missing or does not handle the
        // result, super receives it again.
        if (flow.helper == null || !flow.helper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void registerSensors() {
        // sensor is looked up only in the flat branch, so in Cardboard mode registering and
        // unregistering both do nothing.
        if (sensor != null)
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unregisterSensors() {
        if (sensor != null)
            sensorManager.unregisterListener(this, sensor);
    }

    private void updateSensors() {
        if (cardboardView == null) {
            // Compass mode removes the acceleration listener; idle and auto-play keep it
            // registered.
            if (getPlayMode() == PLAY_MODE_COMPASS) {
                unregisterSensors();
            } else {
                registerSensors();
            }
        }
    }

    final void startCompassTimer() {
        if (cardboardView == null) {
            // Auto-play and any earlier compass ticker are stopped first so two tickers never run
            // together.
            stopAutoPlay();
            stopCompassTimer(false);
            if (executor == null) {
                executor = Executors.newSingleThreadScheduledExecutor();
            }
            // Runs compassTick at once and then every 50 ms, which is 20 times a second, on the
            // executor's single thread.
            compassFuture = executor.scheduleAtFixedRate(compassTick, 0, 50, TimeUnit.MILLISECONDS);
            updateSensors();
        }
    }

    private void stopCompassTimer(boolean resetCheckbox) {
        if (executor != null && compassFuture != null) {
            // cancel(false) lets a tick that is already running finish.
            compassFuture.cancel(false);
        }
        // Resetting also clears compassMode, so onResume will not start compass playback again.
        if (resetCheckbox) {
            ToggleButton compassToggle = (ToggleButton) findViewById(R.id.playAsCompassToggleButton);
            if (compassToggle != null && compassToggle.isChecked()) {
                compassToggle.setChecked(false);
            }
            setCompassMode(false);
        }

        updateSensors();
    }

    //region 2D playback
    private void updateScale() {
        // Maps the whole reel onto 1440 seek units. For example, 72 slices give scrollScale 20,
        // and the bar's max becomes 20 * 72 = 1440.
        totalLength = reel.countSlices();
        scrollScale = 1440 / totalLength;
    }

    private void startAutoPlay() {
        if (reelLoaded) {
            // Auto-play and compass playback are exclusive: this stops the compass ticker and
            // unchecks its toggle.
            stopCompassTimer(true);

            updateScale();
            if (seekBar != null) {
                // Remembers the slice the bar is on; for example, progress 600 with scrollScale 20
                // gives seekStep 30.
                seekStep = (int) (seekBar.getProgress() / scrollScale);
            }
            if (executor == null) {
                executor = Executors.newSingleThreadScheduledExecutor();
                autoPlayFuture = executor.scheduleAtFixedRate(autoPlayTick, 0, 50, TimeUnit.MILLISECONDS);
            } else {
                if (autoPlayFuture != null && !autoPlayFuture.isCancelled()) {
                    // Replaces any live auto-play future; cancel(true) may interrupt a tick that
                    // is in progress.
                    autoPlayFuture.cancel(true);
                }
                autoPlayFuture = executor.scheduleAtFixedRate(autoPlayTick, 0, 50, TimeUnit.MILLISECONDS);
            }

            // Keeps the toggle checked when auto-play is started from code rather than by the
            // button.
            ToggleButton autoPlayBtn = (ToggleButton) findViewById(R.id.viewer_toggle_auto_play);
            if (autoPlayBtn != null && !autoPlayBtn.isChecked()) {
                autoPlayBtn.setChecked(true);
            }

            setAutoPlaying(true);
            updateSensors();
        }
    }

    final void stopAutoPlay() {
        if (executor != null && autoPlayFuture != null) {
            autoPlayFuture.cancel(false);
        }

        ToggleButton autoPlayBtn = ((ToggleButton) findViewById(R.id.viewer_toggle_auto_play));
        if (autoPlayBtn != null && autoPlayBtn.isChecked()) {
            // The toggle is unchecked later, on the view's thread, through a post instead of
            // directly.
            autoPlayBtn.post(new Runnable() {
                @Override
                public void run() {
                    ((ToggleButton) findViewById(R.id.viewer_toggle_auto_play)).setChecked(false);
                }
            });
        }
        // Clears the flag and re-evaluates sensors, which re-registers the acceleration listener
        // unless compass mode is active.
        setAutoPlaying(false);
        updateSensors();
    }

    public void portraitAutoPlayButtonClicked(View v) {
        ToggleButton autoPlayToggleButton = (ToggleButton) v;
        if (autoPlayToggleButton.isChecked()) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
        ((Main) getApplication()).sendEvent("ui", "2dview_autoplay", "play", 1l);
    }

    public void portraitCompassAutoPlayButtonClicked(View v) {
        ToggleButton compassToggleBtn = (ToggleButton) v;
        if (compassToggleBtn.isChecked()) {
            setCompassMode(true);
            startCompassTimer();
        } else {
            setCompassMode(false);
            stopCompassTimer(false);
        }
        ((com.galrovel.drig3d.Main) getApplication()).sendEvent("ui", "2dview_compassBtnClicked", compassToggleBtn.isChecked() ? "On" : "Off", 1l);
    }
    //endregion

    private void loadReelAsync(final String reelPath1, final boolean reloadRequested, final boolean forward) {
        // Each call starts a new thread; loadInProgress in loadReel turns away loads that overlap.
        new Thread(new ViewerLoadRunnable(this, reelPath1, reloadRequested, forward)).start();
    }

    /**
     * Only one load runs at a time; a call made while one is running returns at once and is not
     * queued.
     */
    private final AtomicBoolean loadInProgress = new AtomicBoolean(false);

    final void loadReel(final String path1, final boolean reloadRequested, final boolean forward) {
        if (loadInProgress.compareAndSet(false, true)) {
            try {
                // Clears reelLoaded first, so playback and the seek bar leave the old reel alone
                // while reel is null.
                resetPlayback();

                reel = null;
                backgroundBlurred = false;

                long startTime = System.nanoTime();
                File resultDir = null;
                File tempCacheDir = storage.getDraftDir();
                String cacheName = new File(path1).getName();
                // Drops a four-character suffix, so "name.ext" becomes "name", which names the
                // cache directory under the draft directory. Names shorter than four characters
                // throw here.
                cacheName = cacheName.substring(0, cacheName.length() - 4);
                String reelCachePath = new File(tempCacheDir.getPath(), cacheName).getPath();

                try {
                    // Polls the unpacking task every 100 ms; if the activity is destroyed
                    // meanwhile it returns, and the finally block still clears loadInProgress.
                    ArchiveTask archiveTask = TaskRegistry.INSTANCE.obtainTask(path1, reelCachePath);

                    while (!archiveTask.done) {
                        try {
                            if (isDestroyed()) {
                                return;
                            }
                            Thread.sleep(100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    resultDir = archiveTask.resultFile;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The activity may have been destroyed while unpacking finished, so this is
                // checked again before any parsing.
                if (isDestroyed()) {
                    return;
                }

                // An unpack that yields no directory is handled like an invalid reel.
                if (resultDir == null) {
                    retryLoad(path1, reloadRequested, forward);
                    return;
                }

                long archiveTime = System.nanoTime();
                // The data file is preferred; the config file name is the fallback when the data
                // file is absent.
                File configFile = new File(resultDir, storage.getDataFileName());
                if (!configFile.exists())
                    configFile = new File(resultDir, storage.getConfigFileName());
                reel = GifCreator.load(configFile);

                // validate data
                if (reel != null && resultDir.list().length <= reel.countSlices()) {
                    reel = null;
                }

                if (reel != null) {
                    // reelPath and cachePath change only for a reel that has passed validation.
                    reelPath = path1;
                    cachePath = reelCachePath;

                    angleTracker = new ViewAngleTracker(reel);
                    // The starting view angle comes from the default segment's
                    // preferredViewingAngleGap.
                    setViewAngle(reel.segments.get(reel.defaultSegmentIndex).preferredViewingAngleGap);
                    resetViewArc();
                    // framePathPattern is the frame directory followed by "/" and PLACEHOLDER.
                    framePathPattern = resultDir.getPath() + "/" + PLACEHOLDER;

                    // The heading sentinel forces the next head update to reposition, and bitmap
                    // ids restart for the new reel.
                    previousHeading = 1000f;
                    bitmapCounter = 0;

                    if (isDestroyed()) {
                        return;
                    }
                    // For example, inclines 2, 4 and 6 average to 4, and a front camera
                    // (camFacingBack false) flips that to -4.
                    averageOffset = 0;
                    for (Slice slice : reel.segments.get(0).slices) {
                        averageOffset += slice.incline;
                    }
                    averageOffset = averageOffset / reel.segments.get(0).slices.size();
                    averageOffset *= (reel.camFacingBack) ? 1 : -1;

                    updateScale();
                    if (seekBar != null) {
                        // Seek bar changes are posted to the bar's thread, with max set to
                        // scrollScale * totalLength. The progress product is always 0, so the bar
                        // starts at 0.
                        seekBar.post(new Runnable() {
                            @Override
                            public void run() {
                                seekBar.setMax((int) (scrollScale * totalLength));
                                seekBar.setProgress(0 * (int) ((segmentAngle / 360) * totalLength));
                            }
                        });
                    }
                    // The segment count is capped by mode: 35 in flat mode, 350 in Cardboard mono
                    // mode, and 100 in other Cardboard modes. For example, a sweep of 180.7
                    // truncates to 180, which flat mode caps at 35; a sweep of 20 gives 20 in
                    // every mode.
                    int angleSlices = (int) angleTracker.firstSpan.sweep;
                    if (cardboardView == null) {
                        setSegmentCount(Math.min(angleSlices, 35));
                    } else if (viewingMode == MONO_MODE) {
                        setSegmentCount(Math.min(angleSlices, 350));
                    } else {
                        setSegmentCount(Math.min(angleSlices, 100));
                    }
                    // Shows the frame at progress 0 right away, then posts the loaded runnable to
                    // the UI thread.
                    showFrame(0);
                    onReelReady();
                    // A separate daily usage counter is bumped for each mode.
                    if (cardboardView == null) {
                        ContextPrefs.instance.incrementDailyTapCount();
                    } else {
                        ContextPrefs.instance.incrementDailyActionCount();
                    }
                } else {
                    retryLoad(path1, reloadRequested, forward);
                }
            } finally {
                loadInProgress.set(false);
            }
        }
    }

    /**
     * With reloadRequested the unavailable dialog is shown. Otherwise the next reel is tried;
     * forward is passed on as openReel's direction.
     */
    private void retryLoad(final String path1, final boolean reloadRequested, final boolean forward) {
        if (reloadRequested) {
            if (handler != null) {
                handler.post(new ViewerUnavailableDialogRunnable(this, path1));
            }
        } else { // attempt to load next one
            openReel(path1, forward);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler makes every null-checked post from background threads a no-op from
        // here on.
        super.onDestroy();
        handler = null;
        // Its ticker thread would otherwise keep this activity alive.
        if (executor != null) {
            executor.shutdownNow();
        }
        // Image views drop their bitmaps before the ad view is torn down.
        releaseImages();
        if (adView != null) {
            adView.pause();
            // The ad container is removed from its parent before the ad view is destroyed.
            View adContainer = findViewById(R.id.viewer_vert_adContainer);
            if (adContainer != null) {
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            }
            adView.destroy();
        }
    }

    private void releaseImages() {
        // Clears the bitmaps and backgrounds of all six image views; the background drawable's
        // callback is cleared first, so the drawable no longer points at its view.
        ImageView ief = (ImageView) findViewById(R.id.backgroundImageView);
        if (ief != null) {
            Drawable drawable = ief.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            ief.setImageBitmap(null);
            ief.setBackground(null);
        }
        ief = (ImageView) findViewById(R.id.viewer_leftImageView_placeholder);
        if (ief != null) {
            ief.setImageBitmap(null);
            ief.setBackground(null);
        }
        ief = (ImageView) findViewById(R.id.imageViewLeft);
        if (ief != null) {
            ief.setImageBitmap(null);
            ief.setBackground(null);
        }
        ief = (ImageView) findViewById(R.id.backgroundImageViewRight);
        if (ief != null) {
            ief.setImageBitmap(null);
            ief.setBackground(null);
        }
        ief = (ImageView) findViewById(R.id.viewer_rightImageView_placeholder);
        if (ief != null) {
            ief.setImageBitmap(null);
            ief.setBackground(null);
        }
        ief = (ImageView) findViewById(R.id.imageViewRight);
        if (ief != null) {
            ief.setImageBitmap(null);
            ief.setBackground(null);
        }
        // Drops the reference to the last preview task.
        if (previewTaskRef != null) {
            previewTaskRef = null;
        }

    }

    @Override
    public void a() {
        // After super.a(), vibrates for 50 ms when the vibrate preference was on in Cardboard
        // mode, then opens the next viewable reel after the current one.
        super.a();

        if (vibrator != null) {
            vibrator.vibrate(50);
        }
        reloadCurrent(true);
    }

    /**
     * Moves relative to reelPath through openReel, so forward true loads the next viewable reel,
     * not the same one again.
     */
    void reloadCurrent(boolean forward) {
        openReel(reelPath, forward);
    }

    /**
     * A null path starts from the first thumbnail. If that one is not viewable, the next or
     * previous viewable one is searched for from it. Finding nothing shows a toast.
     */
    final void openReel(final String currentPath, boolean forward) {
        Thumbnail reelToLoad = null;
        if (currentPath != null) {
            if (forward) {
                reelToLoad = ThumbnailManager.instance.findNextViewable(currentPath);
            } else {
                reelToLoad = ThumbnailManager.instance.findPreviousViewable(currentPath);
            }
        } else {
            ((com.galrovel.drig3d.Main) getApplication()).sendEvent("ui", "openedFrmCardboardApp", null, 1l);
            if (ThumbnailManager.instance.thumbnails.size() > 0) {
                reelToLoad = ThumbnailManager.instance.thumbnails.get(0);
                if (!reelToLoad.isViewable) {
                    if (forward) {
                        reelToLoad = ThumbnailManager.instance.findNextViewable(reelToLoad.filePath);
                    } else {
                        reelToLoad = ThumbnailManager.instance.findPreviousViewable(reelToLoad.filePath);
                    }
                }
            }
        }
        if (reelToLoad != null) {
            // Loads with reloadRequested false, so a reel that fails to load is skipped in the
            // same direction.
            loadReelAsync(reelToLoad.filePath, false, forward);
        } else if (handler != null) {
            // When no viewable reel is found, a toast is posted to the UI thread.
            handler.post(new ViewerNoReelToastRunnable(this));
        }
    }

    private void resetPlayback() {
        // Clearing reelLoaded stops updateReelPosition, startAutoPlay, toggleControls and path
        // saving until reelLoaded is set again; the controls are hidden through a posted runnable.
        reelLoaded = false;
        averageOffset = 0;
        if (handler != null) {
            handler.post(new ViewerHideControlsRunnable(this));
        }
    }

    private void onReelReady() {
        if (handler != null) {
            // The loaded runnable is posted so that it runs on the UI thread, after the background
            // load has finished.
            handler.post(new ViewerOnLoadedRunnable(this));
        }
    }

    /**
     * Reused for every head update; update(headView) fills normalizedRoll, which becomes the
     * heading.
     */
    OrientationAngles orientation = new OrientationAngles();

    /**
     * Updates the heading from the given head view and shows the frame that matches it.
     */
    @Override
    public void a(com.google.vrtoolkit.cardboard.ao viewport, com.google.vrtoolkit.cardboard.ah headTransform,
            com.google.vrtoolkit.cardboard.ah eyeTransform) {
        if (resumed) {
            float[] headView = headTransform.b();

            orientation.update(headView);
            heading = orientation.normalizedRoll;

            // Repositions only when the heading has moved more than headingThreshold since the
            // last repositioning. previousHeading is not updated on smaller moves, so slow drift
            // adds up: 100.00, then 100.05, then 100.10 triggers at the last step.
            if (Math.abs(previousHeading - heading) > headingThreshold) {
                updateReelPosition();
                previousHeading = heading;
            }
            if (cardboardView != null && handler != null) {
                // Removing before posting keeps at most one headingTick queued, however fast head
                // updates arrive.
                handler.removeCallbacks(headingTick);
                handler.post(headingTick);
            }
        }
    }

    @Override
    public void b() {
    }

    private void showCardboardMenu(float heading) {
        // Inflated on first use and reused for every later call.
        if (showMenuAnimator == null) {
            showMenuAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.show_cardboard_menu);
            showMenuAnimator.setTarget(cardboardMenu);
        }
        showMenuAnimator.start();
    }


    /**
     * Smallest heading change, on the same scale as heading, that makes a head update reposition
     * the reel.
     */
    float headingThreshold = 0.08f;

    int headingTickCount = 0;

    /**
     * For example, 35 segments give halfSegmentCount 17 by integer division, segmentAngle 10.2857
     * and segmentOffset 5.643.
     */
    private void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
        this.halfSegmentCount = this.segmentCount / 2;
        this.segmentAngle = 360f / this.segmentCount;
        this.segmentOffset = (segmentAngle / 2) + 0.5f;
    }

    private void resetViewArc() {
        FloatPair p = new FloatPair();
        // Centres the arc on the heading: heading 100 with halfSegmentCount 17 gives 83 to 117,
        // and heading 10 wraps to 353 to 27.
        p.start = (heading - halfSegmentCount + 360f) % 360f;
        p.end = (heading + halfSegmentCount + 360f) % 360f;
        viewArc = p;
    }

    /*
    set viewArc with an offset behind 'heading'
     */
    private void setViewArcBehind(float offset) {
        // The end sits offset units past the heading and the start segmentCount units before the
        // end. For example, heading 100, segmentCount 35 and offset 10 give 75 to 110.
        FloatPair p = new FloatPair();
        p.start = (heading - segmentCount + offset + 360f) % 360f;
        p.end = (heading + offset + 360f) % 360f;
        viewArc = p;
    }

    private void setViewArcAhead(float offset) {
        // The start sits offset units before the heading and the end segmentCount units after the
        // start. For example, heading 100, segmentCount 35 and offset 10 give 90 to 125.
        FloatPair p = new FloatPair();
        p.start = (heading + 360 - offset) % 360;
        p.end = (heading + segmentCount - offset + 360) % 360;
        viewArc = p;
    }

    private void setViewAngle(float angle) {
        // For example, angle 60 gives viewFraction 0.1667 and viewHalfFraction 0.0833.
        viewAngle = angle;
        viewFraction = angle / 360f;
        viewHalfFraction = viewFraction / 2;
    }

    /**
     * Find picture to show based on orientation
     *
     * @return progress (0 to 1) on the current arc
     */
    final float updateReelPosition() {
        // Returns -2 when no reel is loaded, -1 when the arc was moved, and otherwise a value from
        // 0 to 1.
        float progress = -2;
        if (reel != null && reelLoaded) {
            // Maps the heading's position in the arc to a fraction. Adding segmentAngle before the
            // modulo keeps the result non-negative. Example: end 115, heading 100,
            // segmentCount 35 gives 15/35 = 0.4286, plus 10.2857, mod 10.2857, which is 0.4286.
            float offset = (viewArc.end - heading) / segmentCount + segmentAngle;
            offset %= segmentAngle;
            // Offsets within half a view angle of either edge count as an overrun; with viewAngle
            // 60 only 0.0833 to 0.9167 is accepted.
            if (offset < 0 + viewHalfFraction || offset > (1 - viewHalfFraction)) {
                // reset viewArc: over-ran low or high
                progress = -1;
                // The arc is moved so the heading sits half a view angle inside the nearer edge.
                // For example, heading 100, viewAngle 60 and segmentCount 35 give 95 to 130 when
                // moving behind, or 70 to 105 when moving ahead. No frame is shown on this call.
                if (AngleUtils.angleDifference(heading, viewArc.end) < AngleUtils.angleDifference(heading, viewArc.start)) {
                    setViewArcBehind(viewAngle / 2);
                } else {
                    setViewArcAhead(viewAngle / 2);
                }
            } else {
                // Rescales the accepted band onto 0 to 1: offset 0.4286 with viewAngle 60 gives
                // (0.4286 - 0.0833) / 0.8333 = 0.4143.
                progress = (offset - viewHalfFraction) / (1 - viewFraction);
                showFrame(progress);
            }
        }
        return (progress);
    }

    /**
     * Shows the frame for the given progress on the current arc.
     *
     * @param progress float value (0 to 1) indicating the progress from the current arc frame borders (view angle)
     */
    final void showFrame(float progress) {
        // If findPair fails, or no reel has set angleTracker yet, nothing is shown.
        if (angleTracker != null && angleTracker.findPair(progress)) {
            if (cardboardView != null) {
                // Cardboard mode puts the pair's start frame in the left eye and its end frame in
                // the right eye, under one bitmap id.
                startDualPreview(framePathPattern.replace(PLACEHOLDER, angleTracker.currentPair.start.fileName),
                        framePathPattern.replace(PLACEHOLDER, angleTracker.currentPair.end.fileName), nextBitmapId());
            } else {
                // Flat mode shows only the start frame, and passes on its tilt.
                startPreviewTask(framePathPattern.replace(PLACEHOLDER, angleTracker.currentPair.start.fileName), nextBitmapId(),
                        angleTracker.currentPair.start);
            }
            // The end frame is decoded on the calling thread and blurred with radius 15, once per
            // reel; the background animators are then reloaded for the new background.
            if (!backgroundBlurred) {
                blurIntoBackground(BitmapFactory.decodeFile(framePathPattern.replace(PLACEHOLDER, angleTracker.currentPair.end.fileName)),
                        backgroundView, 15);
                backgroundBlurred = true;

                loadBackgroundAnimators();
            }
        }
    }

    private void blurIntoBackground(Bitmap bitmap, View targetView, float radius) {
        // A frame that is missing or doesn't decode leaves the background as it is.
        if (targetView != null && bitmap != null) {
            // The frame is drawn shifted by the view's left and top into a same-size ARGB_8888
            // bitmap, so the area under the view starts at 0,0.
            Bitmap clipped = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(clipped);
            canvas.drawBitmap(bitmap, -targetView.getLeft(), -targetView.getTop(), null);

            // A RenderScript context is created and destroyed on every call.
            RenderScript rs = RenderScript.create(getApplicationContext());

            Allocation overlayAlloc = Allocation.createFromBitmap(rs, clipped);

            // ScriptIntrinsicBlur accepts radii above 0 and up to 25, and 15 lies in that range;
            // input and output share one allocation.
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(overlayAlloc);
            blur.setRadius(radius);
            blur.forEach(overlayAlloc);

            // The result is copied out before the allocation is destroyed; the source bitmap is
            // then recycled, so callers must not use it again.
            overlayAlloc.copyTo(clipped);
            blurredBitmap = clipped;
            if (handler != null) {
                // The blurred bitmap reaches the view through a posted runnable, since this method
                // can run off the UI thread.
                handler.post(new ViewerBitmapRunnable(this));
            }
            overlayAlloc.destroy();
            bitmap.recycle();

            rs.destroy();
        }
    }

    private void loadBackgroundAnimators() {
        // The first two child animators of the resource must be ObjectAnimators, taken as X and
        // then Y; onSensorChanged resets their values before each start.
        AnimatorSet as = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.viewer_move_background_animator);
        as.setTarget(backgroundView);
        backgroundAnimatorX = (ObjectAnimator) as.getChildAnimations().get(0);
        backgroundAnimatorY = (ObjectAnimator) as.getChildAnimations().get(1);
    }

    public void onPortraitImageContainerClicked(View caller) {
        toggleControls();
    }

    final void toggleControls() {
        // Works only in flat mode with a loaded reel; each tap restarts the show-then-hide
        // animations for the navigation buttons and the compass toggle.
        if (reelLoaded && cardboardView == null) {
            if (hideControlsAnimator == null) {
                hideControlsAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.show_delayed_hide_animator);
                hideControlsAnimator.setTarget(findViewById(R.id.nextPrevButtonContainer));
            }
            if (hideCompassAnimator == null) {
                hideCompassAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.show_delayed_hide_animator);
                hideCompassAnimator.setTarget(findViewById(R.id.playAsCompassToggleButton));
            }
            hideControlsAnimator.start();
            hideCompassAnimator.start();
        }
    }

    private void showCardboardHint() {
        // The hint is shown only in flat mode, and its animator is inflated once.
        if (cardboardView == null) {
            if (cardboardHintAnimator == null) {
                cardboardHintAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.show_delayed_cardbaord_instruction_animator);
                cardboardHintAnimator.setTarget(findViewById(R.id.CardboardIndicator));
            }
            cardboardHintAnimator.start();
        }

    }

    /**
     * Counter behind nextBitmapId; loadReel resets it to 0 for each reel.
     */
    int bitmapCounter = 0;

    /**
     * No drawing is done here; frames reach the screen through leftImage and rightImage, which
     * showFrame feeds.
     */
    @Override
    public void a(com.google.vrtoolkit.cardboard.be eye) {

    }

    @Override
    public void a(int i, int i1) {

    }

    @Override
    public void a(EGLConfig eglConfig) {

    }

    /**
     * Computes an atomically increasing, unique bitmap ID.
     *
     * @return a unique bitmap ID.
     */
    public synchronized int nextBitmapId() {
        // Every call returns a higher id than the one before; the method is synchronized because
        // head updates, timers and the UI can all reach showFrame.
        return ++bitmapCounter;
    }

    /**
     * A weak reference, so remembering a task does not keep it alive.
     */
    WeakReference previewTaskRef = null;

    public void startPreviewTask(String path, int bitmapId, Slice slice) {
        // Only the most recent task is tracked: the previous one gets cancelIfIdle after the new
        // task is built, and the new task is then executed with 0.
        ThumbnailLoadTask previousTask = null;
        if (previewTaskRef != null) {
            if (previewTaskRef.get() instanceof ThumbnailLoadTask)
                previousTask = (ThumbnailLoadTask) previewTaskRef.get();
        }
        ThumbnailLoadTask newTask = new ThumbnailLoadTask(leftImage, rightImage, path, null, bitmapId, null, slice.tilt);
        if (previousTask != null) {
            previousTask.cancelIfIdle();
        }
        previewTaskRef = new WeakReference<ThumbnailLoadTask>(newTask);
        newTask.execute(0);
    }

    public void startDualPreview(String leftPath, String rightPath, int bitmapId) {
        ThumbnailLoadTask previousTask = null;
        if (previewTaskRef != null) {
            if (previewTaskRef.get() instanceof ThumbnailLoadTask)
                previousTask = (ThumbnailLoadTask) previewTaskRef.get();
        }

        // The two tasks are linked: the right task's fallbackTask is the left one, and the left
        // task holds the right one. Only the left task is remembered, so the next call's
        // cancelIfIdle reaches the left task.
        ThumbnailLoadTask rightTask = new ThumbnailLoadTask(null, rightImage, null, rightPath, bitmapId, null, 0);
        ThumbnailLoadTask leftTask = new ThumbnailLoadTask(leftImage, rightImage, leftPath, rightPath, bitmapId, rightTask, 0);
        rightTask.fallbackTask = leftTask;
        if (previousTask != null) {
            previousTask.cancelIfIdle();
        }
        previewTaskRef = new WeakReference<ThumbnailLoadTask>(leftTask);
        leftTask.execute(0);
        rightTask.execute(0);
    }

    private void updateRotationAxes() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Read once from the display rotation: at 90 and 270 degrees, and for any other value,
        // values[1] counts as horizontal; at 0 and 180 degrees, values[0] does.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                horizontalAxis = 1;
                verticalAxis = 0;
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                horizontalAxis = 0;
                verticalAxis = 1;
                break;
            default:
                horizontalAxis = 1;
                verticalAxis = 0;
        }
    }

    private int horizontalAxis;
    private int verticalAxis;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // An acceleration above 0.35 on an axis moves the background by 110 px per unit; for
        // example, 0.5 gives 55 px.
        float transX = backgroundView.getTranslationX();
        float transY = backgroundView.getTranslationY();

        if (Math.abs(event.values[horizontalAxis]) > 0.35) {
            float nextPos = transX + event.values[horizontalAxis] * 110;
            float imageContainerWidth = backgroundView.getWidth() * backgroundView.getScaleX();
            // Movement is allowed only inside a window set by how far the scaled view exceeds the
            // screen. Screen width 1080 and scaled width 1440 give boundRange -180, so nextPos
            // must lie between -80 and 80; from 0, a value of 0.5 gives 55 and animates.
            float boundRange = (screenWidth - imageContainerWidth) / 2;
            if (backgroundAnimatorX != null && nextPos < (-1 * boundRange) - 100 && nextPos > boundRange + 100) {
                backgroundAnimatorX.setFloatValues(transX, nextPos);
                backgroundAnimatorX.start();
            }
        }
        // Same test on the vertical axis, bounded by displayHeight and the view's scaled height.
        if (Math.abs(event.values[verticalAxis]) > 0.35) {
            float wherePos = transY + event.values[verticalAxis] * 110;
            float imageContainerHeight = backgroundView.getHeight() * backgroundView.getScaleY();
            float boundRange = (displayHeight - imageContainerHeight) / 2;
            if (backgroundAnimatorY != null && wherePos < (-1 * boundRange) - 100 && wherePos > boundRange + 100) {
                backgroundAnimatorY.setFloatValues(transY, wherePos);
                backgroundAnimatorY.start();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        return;
    }

    /**
     * Built with this activity when the activity is constructed; startAutoPlay schedules it every
     * 50 ms.
     */
    Runnable autoPlayTick = new ProgressTicker(this);

    boolean reelLoaded = false;
    AnimatorSet showMenuAnimator = null;
    AnimatorSet hideControlsAnimator = null;
    AnimatorSet hideCompassAnimator = null;
    AnimatorSet fadeAnimator = null;
    AnimatorSet cardboardHintAnimator = null;
    /**
     * Posted by each head update, with any earlier pending post removed first.
     */
    Runnable headingTick = new ViewerRotationRunnable(this);

    private void initPurchases() {
        // When billing is enabled, the callback goes to setup; otherwise it runs at once on this
        // thread, before onCreate has looked up any views.
        billingManager = VendingHelper.getInstance();
        if (billingManager.enabled) {
            billingManager.setup(getApplicationContext(), calibrationCallback);
        } else {
            calibrationCallback.run();
        }
    }

    /**
     * Handed to billing setup, or run directly by initPurchases.
     */
    Runnable calibrationCallback = new ViewerPromptRunnable(this);

    boolean transitioning = false;
    float pendingOffset = 0;

    /**
     * Scheduled every 50 ms by startCompassTimer on the shared executor.
     */
    Runnable compassTick = new ViewerProgressRunnable(this);

    final void refreshUpgradeUi() {
        // Hides the upgrade button for entitled users, then always goes on to loadAds.
        boolean upgraded = VendingHelper.getInstance() != null && VendingHelper.getInstance().hasAnyEntitlement();
        if (upgraded) {
            View upgradeButtonContainer = findViewById(R.id.viewerUpgradeButton);
            if (upgradeButtonContainer != null) {
                upgradeButtonContainer.setVisibility(View.GONE);
            }
        }
        loadAds();
    }

    private void loadAds() {
        // Entitled users lose the ad container entirely; everyone else gets an ad request, with
        // the test device added when AdConfig.testAdsEnabled is set. adView is kept for the
        // resume, pause and destroy calls.
        if (VendingHelper.getInstance() != null && VendingHelper.getInstance().hasAnyEntitlement()) {
            View adContainer = findViewById(R.id.viewer_vert_adContainer);
            if (adContainer != null) {
                ((ViewGroup) (adContainer.getParent())).removeView(adContainer);
            }
        } else {
            adView = (AdView) findViewById(R.id.viewer_vert_adView);
            if (adView != null) {
                AdRequest.Builder builder = new AdRequest.Builder();
                if (AdConfig.testAdsEnabled) {
                    builder.addTestDevice(AdConfig.testDeviceId);
                }
                AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);
            }
        }
    }
}
