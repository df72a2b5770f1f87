package com.galrovel.drig3d;

import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.galrovel.drig3d.billing.VendingHelper;
import com.galrovel.drig3d.camera.AdConfig;
import com.galrovel.drig3d.camera.CameraManager;
import com.galrovel.drig3d.camera.CameraSessionListener;
import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.camera.DebugLabels;
import com.galrovel.drig3d.camera.StatsFormatter;
import com.galrovel.drig3d.capture.CaptureListener;
import com.galrovel.drig3d.capture.Drig3DManager;
import com.galrovel.drig3d.gesture.touch.GestureForwarder;
import com.galrovel.drig3d.gesture.touch.TouchGestureListener;
import com.galrovel.drig3d.geometry.QuadMeshData;
import com.galrovel.drig3d.samples.SampleManager;
import com.galrovel.drig3d.ui.support.CameraPreviewSurfaceView;
import com.galrovel.drig3d.ui.support.DialogFactory;
import com.galrovel.drig3d.ui.support.ThankYouDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Hashtable;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer callbacks run on GLSurfaceView's rendering thread; most listener callbacks here change
 * views by posting runnables to uiHandler or to a view rather than touching them directly.
 */
public class Drig3DActivity extends Activity
        implements GLSurfaceView.Renderer, CaptureListener,
        HelpOverlayListener, TouchGestureListener, CameraSessionListener {


    private static final int staggerMs = 20;
    private static final float NEAR_Z = 0.1f;
    private static final float FAR_Z = 100f;
    /**
     * The look-at eye sits this far along +z from the origin it looks at, so the view matrix is
     * little more than a fixed orientation.
     */
    private static final float EYE_Z = 0.01f;
    /**
     * Capture frame size in dp; onCreate converts both values to pixels with the display density,
     * e.g. 276 dp × 3.0 = 828 px and 207 dp × 3.0 = 621 px.
     */
    public static int captureWidthDp = 276;
    public static int captureHeightDp = 207;
    /**
     * Static but weak, so it does not keep a finished activity alive; onCreate replaces it only
     * when it is unset or its referent has been collected, so the first live instance keeps it.
     */
    private static WeakReference  activityRef;
    private static int captureHeightPx;
    /**
     * Static and shared by every instance: initSounds creates it once with a single stream and
     * releases it when sound is turned off.
     */
    private static SoundPool soundPool;
    /** One for the activity's life: capture start and segment end play through it. */
    private final MediaActionSound actionSound = new MediaActionSound();
    /**
     * Maps the raw resource id to the id that SoundPool.load returned; set and cleared together
     * with soundPool.
     */
    private static HashMap soundIds;
    private static int captureWidthPx;
    private static final QuadMeshData floorMesh = new QuadMeshData();
    /**
     * Homogeneous point (w = 1) two units up the y axis; onDrawFrame carries it into eye space
     * each frame.
     */
    private static final float[] lightPosWorld = {0, 2, 0, 1};
    Handler uiHandler;
    /**
     * Eye-space light position written by onDrawFrame and uploaded by drawFloor; glUniform3fv
     * reads only its first three floats.
     */
    private final float[] lightPosEye = new float[4];
    private com.google.vrtoolkit.cardboard.b.e cardboardTracker;
    /**
     * Direct, native-order copies of the QuadMeshData arrays, built in onSurfaceChanged and read
     * through glVertexAttribPointer in drawFloor.
     */
    private FloatBuffer positionBuffer;
    private FloatBuffer colorBuffer;
    private FloatBuffer normalBuffer;
    /**
     * Zero means no program exists; onSurfaceCreated resets it for a new context and
     * onSurfaceChanged deletes a non-zero one before building the next.
     */
    private int programId;
    /**
     * Attribute and uniform locations looked up after each link in onSurfaceChanged; they belong
     * to the current programId and are refreshed whenever it is rebuilt.
     */
    private int positionAttrib;
    private int normalAttrib;
    private int colorAttrib;
    private int modelUniform;
    private int modelViewUniform;
    private int mvpUniform;
    private int lightPosUniform;
    private float[] modelMatrix;
    private float[] viewMatrix;
    private float[] modelViewMatrix;
    private float[] tempMatrix;
    /**
     * After onDrawFrame, workMatrix holds the floor's model-view and mvpMatrix its
     * model-view-projection, which are the values drawFloor uploads.
     */
    private float[] mvpMatrix;
    private float[] workMatrix;
    /**
     * Identity translated down the y axis by floorOffset, rebuilt in onSurfaceChanged.
     */
    private float[] floorMatrix;
    /**
     * Play-together sets from buildModeAnimators: each child is an AnimatorSet for one mode row,
     * plus one for the container background; drags scrub them, and hideModesMenu and showModesMenu
     * run them.
     */
    private AnimatorSet hideModesAnimator;
    private AnimatorSet showModesAnimator;
    private ObjectAnimator cameraButtonAnimator;
    private ObjectAnimator settingsButtonAnimator;
    private AnimatorSet galleryClueAnimator;
    private int screenWidthPx;
    private int screenHeightPx;
    /**
     * 150 dp in pixels; the gallery clue slides this far in from the right edge, and
     * onTouchGesture divides drag distance by it.
     */
    private float galleryClueDistancePx;
    private Vibrator vibrator;
    private Context appContext;
    /**
     * Distance the floor quad is moved down on y; with 15 the floor sits 15 units below the origin
     * in model space.
     */
    private float floorOffset = 15f;
    InterstitialAd interstitialAd;
    CameraPreviewSurfaceView cameraPreview;
    TextView captureMessageView;
    ImageView clueImageView;
    int messageResId;
    AdView bannerAdView;
    /**
     * Holds the VendingHelper singleton, set in initCameraManager; loadAds, showInterstitial and
     * onResume read its entitlement and purchase state.
     */
    VendingHelper cameraManager;
    /**
     * Set from surface width > height in onSurfaceChanged; onDrawFrame chooses the projection with
     * it.
     */
    boolean landscape;
    float density = 3f;
    /**
     * True while the help overlay is shown (set in onCreate); dispatchKeyEvent and tryCapture
     * refuse to start capture while it is set.
     */
    public boolean firstRunShown = false;
    private final int shortTickRes = R.raw.short_tick;
    /**
     * Keys into hintStates. refreshHints tests them from the largest value down (debug, tilted,
     * inclined, direction, trying direction, focusing) and falls back to hintSteady, so the larger
     * key's message wins.
     */
    private static final Integer hintSteady = 10;
    private static final Integer hintFocusing = 19;
    static final Integer hintTryingDirection = 20;
    static final Integer hintDirection = 30;
    static final Integer hintInclined = 40;
    static final Integer hintTilted = 50;
    static final Integer hintDebug = 60;
    /**
     * Stored value meaning the hint is cleared; any other stored value, 0 included, marks the hint
     * active.
     */
    private static final Integer noHint = -1;
    /**
     * Sub-reasons stored under hintDirection; showHintMessage maps them to the left or right
     * message.
     */
    private static final Integer directionLeft = 1;
    private static final Integer directionRight = 2;
    /**
     * Static, so hint states outlive a single activity instance; values are Integers, with noHint
     * for cleared.
     */
    private static Hashtable hintStates = new Hashtable(6);
    private Runnable refreshHintRunnable = new SetStatusTextRunnable(this);
    /**
     * False until the first steady message; showHintMessage shows the slow-and-steady text once
     * and random tips after it.
     */
    boolean steadyHintShown = false;
    /**
     * Registered in onResume and unregistered in onPause for the new-sample-thumbnail broadcast.
     */
    ActivityPauseReceiver thumbnailReceiver = new ActivityPauseReceiver(this);
    Runnable cameraReadyRunnable = new ShowRatingPromptRunnable( this);
    Runnable cameraStartRunnable = new CameraStartRunnable( this);
    /**
     * 0 between gestures; onTouchGesture locks it to the direction of the first move event and
     * onFlagsChanged resets it.
     */
    private int gestureMode = 0;
    private final int gestureUp = 1;
    private final int gestureDown = 2;
    private final int gestureRight = 3;
    private final int gestureLeft = 4;
    /**
     * Direction of the latest move event, unlike gestureMode; onFlagsChanged uses it to refuse a
     * drag that reversed at the end.
     */
    private int swipeDirection = 0;
    /**
     * Total drag distance since the gesture began, recomputed from ev2 minus ev1 in onTouchGesture
     * and reset to 0 in onFlagsChanged.
     */
    private float swipeDx = 0f;
    private float swipeDy = 0f;
    /**
     * Starts true: the mode menu is open at launch, and the first setMode schedules its hide.
     */
    private boolean modesMenuShown = true;
    private boolean frontCamChecked = false;
    private boolean hasFrontCamera = false;
    /**
     * Extra delay for the first postHideModesMenu only: setMode adds 300, giving 1000 ms on the
     * first call, then sets this to 0 so later calls wait 300 ms.
     */
    int shutterDelayMs = 700;
    /**
     * These defaults are replaced in initAnimators by the platform medium animation time and the
     * modes_menu_pull_distance resource.
     */
    private int animDurationMs = 100;
    private int pullDistance = -1000;
    Animation clickClueAnimation = null;
    Animator.AnimatorListener animatorListener = new ViewVisibilityListener( this);
    private final int overlayColor = 0xFFAA0000;
    /**
     * Mirrors the play_sound preference; loadSoundPref refreshes it on every resume.
     */
    boolean soundEnabled = true;
    /**
     * Posted 2 s after each segment finishes.
     */
    private Runnable clearClueRunnable = new ClearCaptureMessageRunnable(this);

    @Override
    protected void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        // The application context is the one handed to ContextPrefs, Drig3DManager, the preview
        // view and the sound pool.
        appContext = this.getApplicationContext();
        uiHandler = new Handler();
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new WeakReference(this);
        }
        // density is pixels per dp; the (int) casts truncate, so 276 dp at density 2.625 gives 724
        // px, not 724.5.
        density = this.getResources().getDisplayMetrics().density;
        captureWidthPx = (int) ((float) captureWidthDp * density);
        captureHeightPx = (int) ((float) captureHeightDp * density);
        // Both singletons are obtained before initModeState and the lifecycle callbacks read
        // ContextPrefs.instance and Drig3DManager.instance without null checks.
        ensureSettings();
        ensureCameraController();
        boolean helpOverlayFinished = ContextPrefs.getInstance( this).isHelpOverlayFinished();
        // Until the help overlay is done, the layout goes inside a FrameLayout with a generated id so
        // the overlay fragment can be added to it. firstRunShown then blocks key and button
        // capture.
        if (!helpOverlayFinished) {
            FrameLayout container = new FrameLayout( this);
            this.setContentView(container);
            firstRunShown = true;
            HelpOverlayFragment overlay = new HelpOverlayFragment();
            // The id has to be set before the transaction below names it as the fragment
            // container.
            container.setId(View.generateViewId());
            // Inflated with attachToRoot false and then added, so the layout is the container's
            // first child and the fragment's view, added afterwards, sits above it.
            container.addView( this.getLayoutInflater().inflate(R.layout.activity_drig3d, container, false));
            this.getFragmentManager().beginTransaction().add(container.getId(), overlay).commit();
        } else {
            this.setContentView(R.layout.activity_drig3d);
        }
        // Looked up after either branch, since in both the layout is inflated by now.
        this.captureMessageView = ( TextView) this.findViewById(R.id.capturingMessageTextView);
        this.clueImageView = ( ImageView) this.findViewById(R.id.photoClickClue_InnerImageView);
        this.initAnimators();
        this.initModeState();
        // Either hands cameraReadyRunnable to VendingHelper.setup or runs it at once, depending on
        // VendingHelper.enabled.
        this.initCameraManager();
        this.cardboardTracker = com.google.vrtoolkit.cardboard.b.e.a( this.appContext);
        GLSurfaceView glView = ( GLSurfaceView) this.findViewById(R.id.cardboard_view);
        // OpenGL ES 2.0 context, matching the GLES20 calls in the renderer methods; it has to be
        // set before setRenderer.
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(this);
        // Column-major 4×4 matrices in the layout android.opengl.Matrix expects.
        this.modelMatrix = new float[16];
        this.viewMatrix = new float[16];
        this.modelViewMatrix = new float[16];
        this.mvpMatrix = new float[16];
        this.workMatrix = new float[16];
        this.floorMatrix = new float[16];
        this.tempMatrix = new float[16];
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Read once here: a change to the vibrate setting takes effect on the next onCreate, and
        // with it off vibrator stays null so onSegmentFinished skips the pulse.
        boolean vibrateEnabled = prefs.getBoolean("vibrate", true);
        if (vibrateEnabled) {
            this.vibrator = (Vibrator) this.getSystemService("vibrator");
        }
        this.allowRotationAnimation();
        // setupGestures attaches drag handling to modeOptionContainer only.
        this.setupGestures();
        ViewTreeObserver vto = ((LinearLayout) this.findViewById(R.id.modeOptionContainer)).getViewTreeObserver();
        // Adding a listener to a dead ViewTreeObserver throws, hence the isAlive check.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener( new ModeOptionLayoutListener( this));
        }
        // With no saved state nothing happens here. With saved state the menu is hidden at once
        // and jumped to its end unless FIRST_ANIMATION_SERVED is already true in the bundle.
        if (bundle == null || bundle.getBoolean("FIRST_ANIMATION_SERVED", false)) {
            if (bundle != null) {
                bundle.putBoolean("FIRST_ANIMATION_SERVED", true);
            }
        } else {
            this.hideModesMenu(true, true);
        }
        RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.camContainer);
        // The preview view is built in code and centred in camContainer; onResume and setMode hand
        // it to Drig3DManager.
        this.cameraPreview = new CameraPreviewSurfaceView(this.appContext);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.cameraPreview.setLayoutParams(rp);
        rl.addView(this.cameraPreview);
    }

    @Override
    public boolean dispatchKeyEvent( KeyEvent event) {
        // Volume up, volume down and Enter act as capture keys once the overlay is done; other
        // keys, or any key while firstRunShown is set, go to the default dispatch.
        boolean processed = true;
        int action = event.getAction();
        if (!this.firstRunShown && (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Every non-release event of these keys is consumed without action, so the system does
            // not change the volume; only the release acts.
            if (action != KeyEvent.ACTION_UP) {
                return processed;
            }
            // Before the manager exists the key falls through to super, so the volume keys keep
            // their normal role.
            if (Drig3DManager.instance != null) {
                // While a session is selected the release finishes it with 1 for a volume key or 2
                // for Enter; otherwise it tries to start one. The key is consumed even when
                // tryCapture refuses.
                if ( Drig3DManager.instance.captureState == Drig3DManager.STATE_SELECTED) {
                    int keyCode = 1;
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        keyCode = 2;
                    }
                    this.sendCaptureCommand(keyCode);
                    return processed;
                }
                this.tryCapture();
                return processed;
            }
        }
        processed = super.dispatchKeyEvent(event);
        return processed;
    }

    private void initSounds() {
        // Guarded by soundPool == null, so repeated resumes load the tick once; turning sound off
        // releases the pool and nulls both statics, and onFrameCaptured checks soundPool before
        // playing.
        if (this.soundEnabled) {
            if (soundPool == null) {
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                soundIds = new HashMap(1);
                // Loaded with priority 10; SoundPool.play needs the returned id, which is stored
                // under the raw resource id.
                Integer id = Integer.valueOf(soundPool.load(this.appContext, R.raw.short_tick, 10));
                soundIds.put( R.raw.short_tick, id);
            }
        } else {
            if (soundPool != null) {
                soundPool.release();
            }
            soundPool = null;
            soundIds = null;
        }
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Sounds are set up once the views exist; onResume rereads the preference and calls
        // initSounds again.
        this.initSounds();
        this.updateGalleryIcon();
        this.hideAttractionsButton();
        SampleManager.getInstance(this.getApplicationContext(), (Main)this.getApplication()).refreshIfStale();
        ((Main)this.getApplication()).sendScreenView("CaptureScreen");
        // Sentinel default: getString returns it only when nick_name has never been stored, so the
        // account-based name is derived once and then kept.
        String nickName = "3&*&!@#C_+@#@#";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String storedNickName = prefs.getString("nick_name", nickName);
        if (storedNickName.equals(nickName)) {
            AccountManager accountManager = AccountManager.get(this);
            String accountName = null;
            if (accountManager != null && accountManager.getAccounts().length > 0) {
                accountName = accountManager.getAccounts()[0].name.toString();
            }
            if (accountName != null) {
                // 64 is the character code of '@'. The part before it is kept, cut to at most 9
                // characters: '@' at index 4 keeps 4 characters, at index 12 keeps 9; without '@'
                // the whole name is kept.
                int atIndex = accountName.indexOf(64);
                if (atIndex != -1) {
                    nickName = accountName.substring(0, Math.min(atIndex, 9));
                } else {
                    nickName = accountName;
                }
                // commit writes synchronously, so the value is stored before this method returns;
                // with no account nothing is stored and the lookup repeats on the next create.
                prefs.edit().putString("nick_name", nickName).commit();
            }
        }
    }

    private void hideAttractionsButton() {
        View button = this.findViewById(R.id.capture_popular_attractions_button);
        // GONE only after more than 10 captures overall, more than 5 video captures and
        // getCaptureCount(3) above 1; setAttractionsVisible never brings a GONE button back, so it
        // stays hidden for this layout.
        if (ContextPrefs.instance != null && button != null && ContextPrefs.instance.getCaptureCount(-1) > 10 && ContextPrefs.instance.getVideoCaptureCount() > 5 && ContextPrefs.instance.getCaptureCount(3) > 1) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Requires ContextPrefs.instance, and Drig3DManager.instance when a new sample exists. With no
     * new sample and more than 5 escapes the clue button becomes GONE for good. With a new sample
     * and more than 5 escapes it is visible only when not capturing and modesMenuShown is false.
     * At 5 or fewer escapes only the icon changes.
     */
    final void updateGalleryIcon() {
        ImageView image = ( ImageView) this.findViewById(R.id.galleryIconImageView);
        View galleryClueButton = this.findViewById(R.id.capture_gallery_clue_button);
        if (!ContextPrefs.instance.hasNewSample()) {
            if (galleryClueButton != null) {
                if (ContextPrefs.instance.getEscapeCount() > 5) {
                    galleryClueButton.setVisibility(View.GONE);
                } else {
                    if (image != null) {
                        // Restores the plain gallery icon, replacing the new-sample icon once
                        // hasNewSample turns false.
                        image.setImageBitmap(BitmapFactory.decodeResource( this.getResources(), R.mipmap.ic_gallery));
                    }
                }
            }
        } else if (galleryClueButton != null) {
            if (image != null) {
                image.setImageBitmap(BitmapFactory.decodeResource( this.getResources(), R.mipmap.ic_captured_new_sample_icon));
            }
            if (ContextPrefs.instance.getEscapeCount() > 5) {
                if (Drig3DManager.instance.captureState != Drig3DManager.STATE_SELECTED && !this.modesMenuShown) {
                    galleryClueButton.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button eligible for
                    // setGalleryClueVisible, which ignores GONE views.
                    galleryClueButton.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    private void refreshHints() {
        Integer tilted;
        Integer inclined;
        Integer direction;
        Integer tryingDirection;
        Integer focusing;
        // Picks exactly one message per call; a key counts as active when its stored value is
        // present and not noHint.
        Integer debug = (Integer) hintStates.get(hintDebug);
        // The debug hint is honoured only in AdConfig.debugMode; otherwise a stored debug state is
        // skipped, not cleared.
        if (debug != null && !debug.equals(noHint) && AdConfig.debugMode) {
            this.showHintMessage(hintDebug, debug);
        } else if ((tilted = (Integer) hintStates.get(hintTilted)) != null && !tilted.equals(noHint)) {
            // Tilted, inclined, trying-direction and focusing pass sub-reason 0, since
            // showHintMessage ignores it for them; direction and debug pass their stored value.
            this.showHintMessage(hintTilted, 0);
        } else {
            if ((inclined = (Integer)hintStates.get(hintInclined)) != null && !inclined.equals(noHint)) {
                this.showHintMessage(hintInclined, 0);
            } else if ((direction = (Integer)hintStates.get(hintDirection)) != null && !direction.equals(noHint)) {
                this.showHintMessage(hintDirection, direction);
            } else if ((tryingDirection = (Integer)hintStates.get(hintTryingDirection)) != null && !tryingDirection.equals(noHint)) {
                this.showHintMessage(hintTryingDirection, 0);
            } else if ((focusing = (Integer)hintStates.get(hintFocusing)) != null && !focusing.equals(noHint)) {
                this.showHintMessage(hintFocusing, 0);
            } else {
                // Nothing active: the steady message or a random tip, as showHintMessage decides.
                this.showHintMessage(hintSteady, 0);
            }
        }
        if (this.captureMessageView != null) {
            // refreshHintRunnable goes through captureMessageView.post, so it runs on the UI
            // thread even if the hint change came from another thread.
            this.captureMessageView.post(this.refreshHintRunnable);
        }

    }

    void clearHint( Integer key) {
        Integer value = (Integer)hintStates.get(key);
        // A missing key is stored as noHint too, so a later clear of the same key skips the
        // refresh; clearing an active key refreshes so the next hint down the order shows. The !=
        // holds because the stored cleared value is the noHint instance itself.
        if (value == null || value != noHint) {
            hintStates.put(key, noHint);
            this.refreshHints();
        }
    }

    private void setHint( Integer key,  Integer state) {
        Integer value = (Integer)hintStates.get(key);
        // Refreshes only on a real change, except for hintSteady: setting it again to the same
        // value still refreshes, so each resetHint(hintSteady) re-runs the steady branch and,
        // after the first time, draws a new random tip.
        if (value == null || !value.equals(state)) {
            hintStates.put(key, state);
            this.refreshHints();
        } else if (key.equals(hintSteady)) {
            this.refreshHints();
        }
    }

    private void resetHint(Integer key) {
        // 0 is not noHint, so this marks the key active; e.g. resetHint(hintFocusing) keeps the
        // focusing text up until clearHint(hintFocusing).
        this.setHint(key, 0);
    }

    /**
     * Only sets messageResId; an unmatched reason or sub-reason, such as a direction other than 1
     * or 2 or a debug code outside 0–6, leaves the previous message in place.
     */
    void showHintMessage( Integer reason,  Integer subReason) {
        if (hintTilted.equals(reason)) {
            this.messageResId = R.string.msgTilted;
        } else if (hintInclined.equals(reason)) {
             this.messageResId = R.string.msgInclined;
        } else if (hintDirection.equals(reason)) {
            if (directionLeft.equals(subReason)) {
                this.messageResId = R.string.msgDirectionDeterminedLeft;
            } else if (directionRight.equals(subReason)) {
                this.messageResId = R.string.msgDirectionDeterminedRight;
            }
        } else if (hintTryingDirection.equals(reason)) {
             this.messageResId = R.string.msgTryingToDetermineDirection;
        } else if (hintFocusing.equals(reason)) {
             this.messageResId = R.string.msgTryingToFocus;
        } else if (hintDebug.equals(reason)) {
            if (subReason.equals(0)) {
                this.messageResId = R.string.msg_debugNotInCapState;
            } else if (subReason.equals(1)) {
                this.messageResId = R.string.msg_debugFocusNotSet;
            } else if (subReason.equals(2)) {
                this.messageResId = R.string.msg_debugPreviewBeingSaved;
            } else if (subReason.equals(3)) {
                this.messageResId = R.string.msg_debugAngleNotAcceptable;
            } else if (subReason.equals(4)) {
                this.messageResId = R.string.msg_debugFocusMoving;
            } else if (subReason.equals(5)) {
                this.messageResId = R.string.msg_debugTiltNotOk;
            } else if (subReason.equals(6)) {
                this.messageResId = R.string.msg_debugInclinationNotOk;
            }
        } else if (hintSteady.equals(reason)) {
            // The first steady call shows msgSlowAndSteady and sets steadyHintShown; while it
            // stays true, later steady calls draw random tips.
            if (this.steadyHintShown) {
                this.messageResId = this.pickRandomTip();
            } else {
                this.steadyHintShown = true;
                this.messageResId = R.string.msgSlowAndSteady;
            }
        }
    }

    private int pickRandomTip() {
        // Math.random is in [0, 1), so 100 times it truncates to 0..99 and % 10 gives 0..9.
        int tempInt = (int)(100.0 * Math.random()) % 10;
        // In mode 1, values 0, 1 and 2 pick a scene-mode tip; other values, and every value in the
        // other modes, fall to the general tips below.
        if (ContextPrefs.instance.getMode() == 1) {
            switch (tempInt) {
                case 0: {
                    return R.string.msgSceneMode_variedDepth;
                }
                case 1: {
                    return R.string.msgSceneMode_passByClosely;
                }
                case 2: {
                    return R.string.msgSceneMode_choreographSwing;
                }
            }
        }
        // tempInt % 3 maps 0..9 onto the three general tips, e.g. 7 % 3 = 1 gives keepAnEyeOnTilt
        // and 9 % 3 = 0 gives brightness.
        switch (tempInt % 3) {
            case 2: {
                return R.string.msgAnyMode_useSteadySpeed;
            }
            case 1: {
                return R.string.msgAnyMode_keepAnEyeOnTilt;
            }
            case 0: {
                return R.string.msgAnyMode_brightness;
            }
        }
        return R.string.msgSlowAndSteady;
    }

    public void stopCamera() {
        try {
            // Any exception from stopCapture is printed and swallowed so the caller carries on;
            // onPause calls stopCapture directly without this guard.
            Drig3DManager.instance.stopCapture();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupGestures() {
        // The same forwarder goes to the detector and to GestureTouchListener; with long press
        // disabled, a finger that rests before dragging still produces scroll events.
        GestureForwarder forwarder = new GestureForwarder( this);
        GestureDetector detector = new GestureDetector(this, forwarder);
        detector.setIsLongpressEnabled(false);
        View.OnTouchListener touchListener = new GestureTouchListener( this, detector, forwarder);
        this.findViewById(R.id.modeOptionContainer).setOnTouchListener(touchListener);
    }

    /**
     * Any entitlement removes the ad container and loads nothing. Otherwise the banner and
     * interstitial are requested once; a non-null bannerAdView marks that they were.
     */
    private void loadAds() {
        if (this.cameraManager != null && this.cameraManager.hasAnyEntitlement()) {
            View rl = this.findViewById(R.id.adContainer);
            if (rl != null) {
                ViewGroup vg = (ViewGroup)rl.getParent();
                // Once the container is removed, later findViewById calls for it return null,
                // which both onDestroy and a repeated entitled call tolerate.
                vg.removeView(rl);
            }
            return;
        }
        else if (this.bannerAdView == null) {
            // The interstitial is requested together with the banner, so while bannerAdView is
            // null no interstitial exists either and showInterstitial shows nothing.
            this.bannerAdView = (AdView)this.findViewById(R.id.adView);
            AdRequest.Builder builderBanner = new AdRequest.Builder();
            // Test requests carry AdConfig.testDeviceId only when AdConfig.testAdsEnabled is set.
            if (AdConfig.testAdsEnabled) {
                builderBanner.addTestDevice(AdConfig.testDeviceId);
            }
            AdRequest adrequestBanner = builderBanner.build();
            this.bannerAdView.loadAd(adrequestBanner);
            this.interstitialAd = new InterstitialAd((Context)this);
            this.interstitialAd.setAdUnitId(this.getResources().getString(R.string.ads_capture_to_stats_interstitial_unit_id));
            AdRequest.Builder builderInterstitial = new AdRequest.Builder();
            if (AdConfig.testAdsEnabled) {
                builderInterstitial.addTestDevice(AdConfig.testDeviceId);
            }
            AdRequest adrequestInterstitial = builderInterstitial.build();
            this.interstitialAd.loadAd(adrequestInterstitial);
        }
    }

    private void showInterstitial() {
        // Shows only when not entitled and the ad has finished loading; an ad still loading is
        // skipped, not queued. The show time is stored in AdConfig.lastInterstitialTime on the
        // uptime clock.
        if (this.cameraManager != null && !this.cameraManager.hasAnyEntitlement()) {
            if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
                AdConfig.lastInterstitialTime = SystemClock.uptimeMillis();
                return;
            }
        }
    }

    private void checkPurchasePrompts() {
        boolean promptShown = true;
        // The three AdConfig flags are static, so after any thank-you prompt this whole method
        // does nothing for the rest of the process, the what's-new check included.
        if (!AdConfig.noAdsPromptShown && !AdConfig.premiumPromptShown && !AdConfig.supporterPromptShown) {
            // Prompts are considered only when VendingHelper exists and its enabled flag is false;
            // otherwise promptShown becomes false and only the what's-new check runs.
            if (VendingHelper.getInstance() != null && !VendingHelper.getInstance().enabled) {
                // Checked in the order supporter, paid tier, any entitlement, so a user with
                // several entitlements sees only the first matching dialog.
                if (VendingHelper.getInstance().isSupporter()) {
                    if (!ContextPrefs.instance.isSupportShown()) {
                        AdConfig.supporterPromptShown = true;
                        ThankYouDialog dialog = new ThankYouDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("forProduct", "supporter");
                        dialog.setArguments(bundle);
                        dialog.show(this.getFragmentManager(), "dialog");
                        // Each prompt also stores the zoom limit 118, which keeps the what's-new
                        // dialog below from appearing on a later call.
                        ContextPrefs.instance.setZoomLimit(118);
                    } else {
                        // Thanks already shown: falls through to the what's-new check.
                        promptShown = false;
                    }
                } else if (VendingHelper.getInstance().hasPaidTier()) {
                    if (!ContextPrefs.instance.isPromoShown()) {
                        AdConfig.premiumPromptShown = true;
                        ThankYouDialog dialog = new ThankYouDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("forProduct", "premium");
                        dialog.setArguments(bundle);
                        dialog.show(this.getFragmentManager(), "dialog");
                        ContextPrefs.instance.setZoomLimit(118);
                    } else {
                        promptShown = false;
                    }
                } else if (VendingHelper.getInstance().hasAnyEntitlement() && !ContextPrefs.instance.isAdsDisabled()) {
                    AdConfig.noAdsPromptShown = true;
                    ThankYouDialog dialog = new ThankYouDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("forProduct", "noads");
                    dialog.setArguments(bundle);
                    dialog.show(this.getFragmentManager(), "dialog");
                    ContextPrefs.instance.setZoomLimit(118);
                } else {
                    promptShown = false;
                }
            } else {
                promptShown = false;
            }

            // First launch (no captures and no viewed samples) stores 118 silently; a returning
            // user whose stored limit is below 118 sees the what's-new dialog once, logged, before
            // the limit is raised.
            if (!promptShown) {
                if (ContextPrefs.instance.getCaptureCount(-1) <= 0 && ContextPrefs.instance.getViewedSampleCount() <= 0) {
                    ContextPrefs.instance.setZoomLimit(118);
                } else if (ContextPrefs.instance.getZoomLimit() < 118) {
                    DialogFactory.createWhatsNewDialog(this).create().show();
                    ((Main) this.getApplication()).sendEvent("ui", "updateMsgShown", "Code: 118", new Long(1L));
                    ContextPrefs.instance.setZoomLimit(118);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateCameraSettingsViews, and the ad loading it leads to, runs here only when
        // cameraManager.purchased is true.
        if (this.cameraManager != null && this.cameraManager.purchased) {
            this.updateCameraSettingsViews();
        }
        // Capture starts only after the help overlay has finished; onPause stops it either way.
        if (ContextPrefs.getInstance( this).isHelpOverlayFinished()) {
            Drig3DManager.instance.startCapture(this, this.cameraPreview, this);
        }
        this.cardboardTracker.a();
        // Seeking to 0 puts the gallery clue back at its start translation, the screen width, in
        // case the last swipe left it mid-animation.
        this.seekAnimatorSet(this.galleryClueAnimator, 0L);
        this.loadSoundPref();
        if (this.bannerAdView != null) {
            this.bannerAdView.resume();
        }
        // Gallery and attractions buttons are re-evaluated, since the counts they depend on may
        // have changed while another activity was in front.
        this.updateGalleryIcon();
        this.hideAttractionsButton();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // registration and the unregister in onPause must stay paired.
        this.registerReceiver(this.thumbnailReceiver, new IntentFilter("com.galrovel.drig3d.NEW_SAMPLE_THUMBNAIL_DOWNLOADED"));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Purchase prompts are checked on every resume; their static AdConfig flags limit each one
        // to once per process.
        this.checkPurchasePrompts();
        // The StartUp event is sent once per process, only when ContextPrefs and VendingHelper
        // exist and VendingHelper.enabled is false; startupLogged is set after recordStartup.
        if (!AdConfig.startupLogged && ContextPrefs.instance != null && VendingHelper.getInstance() != null && !VendingHelper.getInstance().enabled) {
            int index = ContextPrefs.instance.getCaptureCount(-1);
            ((Main)this.getApplication()).sendEvent("ui", "StartUp", StatsFormatter.buildStatusLabel(), StatsFormatter.makeSlotId(index));
            ContextPrefs.instance.recordStartup();
            AdConfig.startupLogged = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters first, matching the registration at the end of onResume.
        this.unregisterReceiver(this.thumbnailReceiver);
        // Drig3DManager.instance is dereferenced without a check; it is obtained in onCreate
        // through ensureCameraController.
        Drig3DManager.instance.stopCapture();
        this.cardboardTracker.b();
        if (this.bannerAdView != null) {
            this.bannerAdView.pause();
        }
    }

    private void loadSoundPref() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Defaults to on; initSounds then creates or releases the shared pool to match.
        this.soundEnabled = preferences.getBoolean("play_sound", true);
        this.initSounds();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    private int getDisplayRotation() {
        WindowManager wm = (WindowManager)this.getSystemService("window");
        // Returns one of the Surface.ROTATION_* constants, 0 to 3 for 0, 90, 180 and 270 degrees.
        return wm.getDefaultDisplay().getRotation();
    }

    private void allowRotationAnimation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Crossfade replaces the default rotate animation when the device turns; the attributes
        // have to be set back on the window to take effect.
        params.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        window.setAttributes(params);
    }

    private void initCameraManager() {
        this.cameraManager = VendingHelper.getInstance();
        // When VendingHelper.enabled is true, setup receives cameraReadyRunnable to run later;
        // otherwise it runs at once on this thread, inside onCreate.
        if (this.cameraManager.enabled) {
            this.cameraManager.setup(this.getApplicationContext(), this.cameraReadyRunnable);
        } else {
            this.cameraReadyRunnable.run();
        }
    }

    final void updateCameraSettingsViews() {
        // Paid tier enables the high-quality and high-frequency radios and hides the power lock (4
        // is INVISIBLE, 8 is GONE); without it the radios are disabled and the lock shown (0 is
        // VISIBLE).
        if (this.cameraManager.hasPaidTier()) {
            this.findViewById(R.id.camSettingsHighQualityRadio).setEnabled(true);
            this.findViewById(R.id.camSettingsHighFrequencyRadio).setEnabled(true);
            this.findViewById(R.id.capture_mode_menu_power_lock).setVisibility(4);
            this.findViewById(R.id.capture_mode_menu_power_lock_text).setVisibility(8);
        } else {
            this.findViewById(R.id.camSettingsHighQualityRadio).setEnabled(false);
            this.findViewById(R.id.camSettingsHighFrequencyRadio).setEnabled(false);
            this.findViewById(R.id.capture_mode_menu_power_lock).setVisibility(0);
            this.findViewById(R.id.capture_mode_menu_power_lock_text).setVisibility(0);
        }
        // The one call site of loadAds in this class, so ads load only after this method runs.
        this.loadAds();
    }

    @Override
    public void onDestroy() {
        // The banner is paused, detached and destroyed before super.onDestroy, while its view
        // hierarchy still exists.
        if (this.bannerAdView != null) {
            this.bannerAdView.pause();
            View adContainer = this.findViewById(R.id.adContainer);
            if (adContainer != null) {
                ViewGroup vg = (ViewGroup) adContainer.getParent();
                vg.removeView(adContainer);
            }
            this.bannerAdView.destroy();
        }
        // Drops closed camera sessions held by CameraManager.getInstance(), which is not owned by
        // this activity.
        CameraManager.getInstance().removeClosedSessions();
        // actionSound belongs to this instance; releasing it here ends its use by onCaptureStarted
        // and onSegmentFinished.
        this.actionSound.release();
        super.onDestroy();
    }

    /**
     * A GL_COMPILE_STATUS of 0 means compilation failed. A zero handle from
     * glCreateShader is caught by the same check, so callers get either a non-zero shader or an
     * exception.
     */
    private int compileShader(int type, int resId) {
        int shader = 0;
        // readRawResource returns null when reading fails, and that value is passed on to
        // glShaderSource.
        String code = this.readRawResource(resId);
        shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        if (shader == 0) {
            throw new RuntimeException("Error creating shader.");
        }
        return shader;
    }

    /**
     * glGetError returns GL_NO_ERROR when nothing is pending. The loop throws on the first error it finds,
     * naming the step.
     */
    private static void checkGlError( String step) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(step + ": glError " + error);
        }
    }

    private String readRawResource( int resourceId) {
        InputStream inputStream = this.getResources().openRawResource(resourceId);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so each line gets '\n' back; GLSL preprocessor
                // lines and // comments need their line breaks.
                sb.append(line).append("\n");
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            // On IOException the stack trace is printed and null is returned.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws 6 vertices as GL_TRIANGLES, two triangles forming the floor quad. QuadMeshData
     * must hold at least 6 vertices: 18 position floats, 18 normal floats and 24 colour floats.
     */
    public void drawFloor() {
        // glUniform* calls write to the bound program, so it is bound before the uniforms are set.
        GLES20.glUseProgram(this.programId);
        // lightPosEye and the three matrices were computed in onDrawFrame just before this call;
        // the light is sent as three floats from the four-float array.
        GLES20.glUniform3fv(this.lightPosUniform, 1, this.lightPosEye, 0);
        GLES20.glUniformMatrix4fv(this.modelUniform, 1, false, this.floorMatrix, 0);
        GLES20.glUniformMatrix4fv(this.modelViewUniform, 1, false, this.workMatrix, 0);
        GLES20.glUniformMatrix4fv(this.mvpUniform, 1, false, this.mvpMatrix, 0);
        // Stride 0 means tightly packed. Positions and normals take 3 floats
        // per vertex, colours 4.
        GLES20.glVertexAttribPointer(this.positionAttrib, 3, GLES20.GL_FLOAT, false, 0, this.positionBuffer);
        GLES20.glVertexAttribPointer(this.normalAttrib, 3, GLES20.GL_FLOAT, false, 0, this.normalBuffer);
        GLES20.glVertexAttribPointer(this.colorAttrib, 4, GLES20.GL_FLOAT, false, 0, this.colorBuffer);
        // 6 vertices make 2 triangles; with 3 floats per position that is the 18 position floats.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
        this.checkGlError("drawing floor");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSurfaceCreated( GL10 gl, EGLConfig config) {
        // A new GL context holds none of the objects that onSurfaceChanged made in the old one.
        this.programId = 0;
    }

    /**
     * All GL setup lives here rather than in onSurfaceCreated. Buffers, shaders and the program
     * are therefore rebuilt every time the surface size changes; the old program is deleted, and
     * the shaders go with the program they are attached to.
     */
    @Override
    public void onSurfaceChanged( GL10 gl, int width,  int height) {
        // The viewport covers the whole surface, e.g. 1080 × 1920 in portrait, which leaves
        // landscape false.
        GLES20.glViewport( 0, 0,  width,  height);
        this.landscape = ( width > height);
        GLES20.glClearColor( 0.44313726f, 0.5568628f, 0.6156863f, 1.0f);
        // 4 bytes per float; a direct buffer in native byte order is memory that GL can read from
        // the Java side.
        ByteBuffer bbPositions = ByteBuffer.allocateDirect( QuadMeshData.positions.length * 4);
        bbPositions.order(ByteOrder.nativeOrder());
        this.positionBuffer = bbPositions.asFloatBuffer();
        this.positionBuffer.put( QuadMeshData.positions);
        // put leaves the position at the end, so it is reset to 0 for glVertexAttribPointer to
        // read from the first float.
        this.positionBuffer.position( 0);
        ByteBuffer bbNormals = ByteBuffer.allocateDirect( QuadMeshData.normals.length * 4);
        bbNormals.order(ByteOrder.nativeOrder());
        this.normalBuffer = bbNormals.asFloatBuffer();
        this.normalBuffer.put( QuadMeshData.normals);
        this.normalBuffer.position( 0);
        ByteBuffer bbColors = ByteBuffer.allocateDirect( QuadMeshData.colors.length * 4);
        bbColors.order(ByteOrder.nativeOrder());
        this.colorBuffer = bbColors.asFloatBuffer();
        this.colorBuffer.put( QuadMeshData.colors);
        this.colorBuffer.position( 0);
        // compileShader throws on failure, so a bad shader resource stops setup here.
        int vshader = this.compileShader( GLES20.GL_VERTEX_SHADER, R.raw.light_vertex);
        int fshader = this.compileShader( GLES20.GL_FRAGMENT_SHADER, R.raw.grid_fragment);
        GLES20.glDeleteShader(this.compileShader( GLES20.GL_FRAGMENT_SHADER, R.raw.passthrough_fragment));
        // A non-zero programId belongs to this context, because onSurfaceCreated zeroes it
        // whenever a new one starts.
        if (this.programId != 0) {
            GLES20.glDeleteProgram(this.programId);
        }
        this.programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.programId, vshader);
        GLES20.glAttachShader(this.programId, fshader);
        GLES20.glLinkProgram(this.programId);
        GLES20.glDeleteShader(vshader);
        GLES20.glDeleteShader(fshader);
        GLES20.glUseProgram(this.programId);
        this.checkGlError("Floor program");
        // Names must match the shader sources; a missing uniform gives -1, which glUniform* calls
        // silently ignore.
        this.modelUniform = GLES20.glGetUniformLocation(this.programId, "u_Model");
        this.modelViewUniform = GLES20.glGetUniformLocation(this.programId, "u_MVMatrix");
        this.mvpUniform = GLES20.glGetUniformLocation(this.programId, "u_MVP");
        this.lightPosUniform = GLES20.glGetUniformLocation(this.programId, "u_LightPos");
        // A missing attribute gives -1, and enabling it raises a GL error that the check below
        // turns into an exception.
        this.positionAttrib = GLES20.glGetAttribLocation(this.programId, "a_Position");
        this.normalAttrib = GLES20.glGetAttribLocation(this.programId, "a_Normal");
        this.colorAttrib = GLES20.glGetAttribLocation(this.programId, "a_Color");
        GLES20.glEnableVertexAttribArray(this.positionAttrib);
        GLES20.glEnableVertexAttribArray(this.normalAttrib);
        GLES20.glEnableVertexAttribArray(this.colorAttrib);
        this.checkGlError("Floor program params");
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // Floor model matrix: identity, then translate by (0, -floorOffset, 0), i.e. y = -15 with
        // the default offset.
        Matrix.setIdentityM( this.floorMatrix,  0);
        Matrix.translateM( this.floorMatrix,  0, 0.0f, -this.floorOffset, 0.0f);
        this.checkGlError("onSurfaceCreated");
    }

    private boolean isReady() {
        return true;
    }

    final void onSurfaceIdle() {
    }

    @Override
    public void onDrawFrame( GL10 gl) {
        // Eye at (0, 0, EYE_Z) looking at the origin with +y up; the turning of the view comes
        // from rotationMatrix below.
        Matrix.setLookAtM(this.viewMatrix,  0, 0.0f, 0.0f, EYE_Z, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        // Depth must be cleared every frame because depth testing is enabled in onSurfaceChanged.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        this.checkGlError("mColorParam");
        // Drig3DManager.instance is read on the rendering thread every frame and must not be null
        // while drawing.
        this.cardboardTracker.a(Drig3DManager.instance.rotationMatrix, 0);
        Drig3DManager.instance.onSensorTick();
        // modelView = rotation × view, so a vertex gets the fixed look-at first and the sensor
        // rotation after it.
        Matrix.multiplyMM(this.modelViewMatrix,  0, Drig3DManager.instance.rotationMatrix,  0, this.viewMatrix,  0);
        // The light is taken into eye space with the same matrix, so it stays at one world point
        // while the view turns.
        Matrix.multiplyMV(this.lightPosEye,  0, this.modelViewMatrix,  0, lightPosWorld,  0);
        // fixed perspective projection, x and y scale swapped with the orientation
        float[] projectMatrix = this.landscape ? new float[]{1.3552566f,
                0.0f, 0.0f, 0.0f, 0.0f, 2.4142137f, 0.0f, 0.0f, 0.0f, 0.0f, -1.002002f, -1.0f, 0.0f, 0.0f, -0.2002002f, 0.0f} :
                new float[]{2.4142137f, 0.0f, 0.0f, 0.0f, 0.0f, 1.3552566f, 0.0f, 0.0f, 0.0f, 0.0f, -1.002002f, -1.0f, 0.0f, 0.0f, -0.2002002f, 0.0f};
        Matrix.multiplyMM(this.workMatrix,  0, this.modelViewMatrix,  0,  this.modelMatrix,  0);
        Matrix.multiplyMM(this.mvpMatrix,  0, projectMatrix,  0,  this.workMatrix,  0);
        // Overwrites the two results above with the floor's model-view and its MVP, projection ×
        // rotation × view × floorMatrix, which are what drawFloor uploads.
        Matrix.multiplyMM(this.workMatrix,  0, this.modelViewMatrix,  0,  this.floorMatrix,  0);
        Matrix.multiplyMM(this.mvpMatrix,  0, projectMatrix,  0,  this.workMatrix,  0);
        this.drawFloor();
    }

    @Override
    public void onTouchGesture( MotionEvent ev1, MotionEvent ev2,  float dx,  float dy) {
        // Drags act only while no session is running (STATE_IDLE); during capture they are
        // ignored.
        if ( Drig3DManager.instance.captureState == Drig3DManager.STATE_IDLE) {
            this.swipeDx = dx;
            this.swipeDy = dy;
            // The larger axis of this event's dx and dy picks the direction; a negative dx is
            // treated as left and a negative dy as down.
            if (Math.abs( dx) > Math.abs( dy)) {
                this.swipeDirection = dx < ( float)0 ? this.gestureLeft : this.gestureRight;
            } else {
                this.swipeDirection = dy < ( float)0 ? this.gestureDown : this.gestureUp;
            }
            // First event of a gesture: targets are reset so scrubbing starts from the views'
            // current state, and gestureMode is locked to this first direction until
            // onFlagsChanged.
            if (this.gestureMode == 0) {
                this.resetAnimatorTargets(this.showModesAnimator);
                this.resetAnimatorTargets(this.hideModesAnimator);
                this.gestureMode = this.swipeDirection;
            }
            // With the menu shown only an up drag acts; with it hidden, a down drag scrubs the
            // reveal and a right drag scrubs the gallery clue. Left drags are acted on only at
            // release.
            if (this.modesMenuShown) {
                if (this.gestureMode == this.gestureUp) {
                    this.swipeDy = ev2.getY() - ev1.getY();
                    // Progress = |min(total dy, 0) / pullDistance| × animDurationMs; e.g. if
                    // pullDistance were 300 and the duration 400 ms, a 150 px upward drag seeks to
                    // 200 ms, while a downward drag seeks to 0.
                    long animTime = ( long)( Math.abs( Math.min( this.swipeDy, ( float)0) / ( float)this.pullDistance) * ( float)this.animDurationMs);
                    this.seekStaggered(this.hideModesAnimator, animTime, false);
                }
            } else if (this.gestureMode == this.gestureDown) {
                this.swipeDy = ev2.getY() - ev1.getY();
                // Only downward movement counts: max(dy, 0) turns an upward drag into 0.
                long animTime = ( long)( Math.abs( Math.max( this.swipeDy, ( float)0) / ( float)this.pullDistance) * ( float)this.animDurationMs);
                this.seekStaggered(this.showModesAnimator, animTime, true);
            } else if (this.gestureMode == this.gestureRight) {
                this.swipeDx = ev2.getX() - ev1.getX();
                // Only finger travel to the left of the start point counts; e.g. at density 3
                // (galleryClueDistancePx = 450) with a 400 ms duration, 225 px seeks the clue to
                // 200 ms.
                float clueDistance = Math.max( ( float)0, ev1.getX() - ev2.getX());
                long animTime = ( long)( clueDistance / this.galleryClueDistancePx * ( float)this.animDurationMs);
                this.seekAnimatorSet(this.galleryClueAnimator, animTime);
            }
        }
    }

    /**
     * Seeks every ObjectAnimator in a nested AnimatorSet tree to the same play time, which
     * positions the views without running anything; a null set is ignored.
     */
    private void seekAnimatorSet( AnimatorSet animatorSet,  long animTime) {
        if (animatorSet == null) {
            return;
        }
        int count = animatorSet.getChildAnimations().size();
        for (int i = 0; i < count; ++i) {
            Animator animator = animatorSet.getChildAnimations().get( i);
            // Classes are compared exactly, so subclasses of AnimatorSet or ObjectAnimator are
            // skipped rather than seeked.
            if (animator.getClass() == AnimatorSet.class) {
                this.seekAnimatorSet((AnimatorSet)animator, animTime);
                continue;
            }
            if (animator.getClass() != ObjectAnimator.class) continue;
            ((ObjectAnimator)animator).setCurrentPlayTime( animTime);
        }
    }

    /**
     * Like seekAnimatorSet, but each child set is seeked 20 ms earlier per step of start delay,
     * matching the delays from buildModeAnimators, so a scrub looks like the staggered playback.
     * Hiding offsets child i by -20 × i, showing by -20 × (count - i - 1); with 5 children and
     * animTime 100, hide seeks child 3 to 40 and show seeks it to 80. Offsets add up at each
     * nesting level.
     */
    private void seekStaggered( AnimatorSet animatorSet,  long animTime,  boolean show) {
        long staggerTime;
        int count = animatorSet.getChildAnimations().size();
        for (int i = 0; i < count; ++i) {
            Animator animator = animatorSet.getChildAnimations().get( i);
            if (animator.getClass() == AnimatorSet.class) {
                if (show) {
                    staggerTime = -20 * (count - i - 1);
                } else {
                    staggerTime = -20 * i;
                }
                this.seekStaggered((AnimatorSet) animator, animTime + staggerTime, show);
                continue;
            }
            if (animator.getClass() != ObjectAnimator.class) continue;
            ((ObjectAnimator)animator).setCurrentPlayTime( animTime);
        }
    }

    /**
     * Settles the gesture tracked by onTouchGesture, only in STATE_IDLE: it completes or rewinds
     * the dragged animation, then clears every tracking field so the next move event starts a new
     * gesture.
     */
    @Override
    public void onFlagsChanged(boolean positionChanged, boolean rotationChanged) {
        if ( Drig3DManager.instance.captureState == Drig3DManager.STATE_IDLE) {
            if (this.modesMenuShown) {
                if (this.gestureMode == this.gestureUp) {
                    // Hiding needs more than 10 px of upward travel and a last move not pointing
                    // down; e.g. a 40 px pull up that ends moving back down rewinds instead.
                    if (this.swipeDy < ( float)-10 && this.swipeDirection != this.gestureDown) {
                        this.hideModesMenu(false, false);
                    } else {
                        this.seekStaggered(this.hideModesAnimator, 0L, false);
                    }
                }
            } else if (this.gestureMode == this.gestureDown) {
                // The mirror rule for revealing: more than 10 px of downward travel and a last
                // move not pointing up.
                if (this.swipeDy > ( float)10 && this.swipeDirection != this.gestureUp) {
                    this.showModesMenu();
                } else {
                    this.seekStaggered(this.showModesAnimator, 0L, false);
                }
            } else if (this.gestureMode == this.gestureLeft) {
                // A left gesture shows a loaded interstitial on release, with no distance
                // threshold.
                this.showInterstitial();
            } else if (this.gestureMode == this.gestureRight) {
                // Opening the gallery needs more than 100 px of leftward travel; each opening
                // raises the escape count that updateGalleryIcon compares with 5.
                if (this.swipeDx < ( float)-100 && this.swipeDirection != this.gestureLeft) {
                    ContextPrefs.getInstance(this.getApplicationContext()).incrementEscapeCount();
                    Intent galleryIntent = new Intent(this, GalleryActivity.class);
                    this.startActivity(galleryIntent);
                } else {
                    this.seekAnimatorSet(this.galleryClueAnimator, 0L);
                }
            }
            this.swipeDx = 0f;
            this.swipeDy = 0f;
            this.gestureMode = 0;
            this.swipeDirection = 0;
        }
    }

    @Override
    public void onReset() {
        // Collapses the camera settings back to the settings button.
        this.setSettingsButtonsVisible(false);
    }

    private void ensureSettings() {
        // Obtains the ContextPrefs singleton on first use; the many direct ContextPrefs.instance
        // reads in this class depend on it being set.
        if (ContextPrefs.instance == null) {
            ContextPrefs.getInstance(this.appContext);
        }
    }

    private void ensureCameraController() {
        if (Drig3DManager.instance == null) {
            Drig3DManager.getInstance(this.appContext, this);
        }
    }

    private void initModeState() {
        this.ensureSettings();
        // Re-applies the stored mode, which also opens the camera and schedules the menu hide,
        // then refreshes the locks for the current capture count.
        this.setMode(ContextPrefs.instance.getMode());
        this.checkModeUnlocks();
    }

    private void selectModeToggle( int btnId) {
        // Exactly one toggle ends checked and disabled, so tapping the current mode again does
        // nothing; the other three are unchecked and enabled.
        this.setToggleState(R.id.capture_scene_mode_toggle_button, btnId);
        this.setToggleState(R.id.capture_model_mode_toggle_button, btnId);
        this.setToggleState(R.id.capture_selfie_mode_toggle_button, btnId);
        this.setToggleState(R.id.capture_power_mode_toggle_button, btnId);
    }

    private void setToggleState( int buttonId,  int activeButtonId) {
        ToggleButton button = (ToggleButton)this.findViewById(buttonId);
        button.setChecked(buttonId == activeButtonId);
        button.setEnabled(!(buttonId == activeButtonId));
    }

    private void checkFrontCamera() {
        // The feature query runs once per instance and is cached in hasFrontCamera.
        if (!this.frontCamChecked) {
            this.hasFrontCamera = this.appContext.getPackageManager().hasSystemFeature("android.hardware.camera.front");
            this.frontCamChecked = true;
        }
    }

    /**
     * View-taking click handlers; each maps a mode button to its number: scene 1, model 2, selfie
     * 3, power 4.
     */
    public void setSceneMode( View view) {
        this.setMode(1);
    }

    public void setModelMode( View view) {
        this.setMode(2);
    }

    public void setSelfieMode( View view) {
        this.setMode(3);
    }

    public void setPowerMode( View view) {
        this.setMode(4);
    }

    /**
     * Stores the mode first, then updates toggles, images, camera choice and buttons, re-syncs the
     * settings views from ContextPrefs, opens the camera and re-arms the steady hint. A number
     * outside 1–4 matches no case, so only the shared steps run, with effectsEnabled false.
     */
    public void setMode( int mode) {
        boolean effectsEnabled = false;

        ContextPrefs.instance.setMode(mode);
        ImageView bg = (ImageView)findViewById(R.id.camPlaceholderImage);
        ImageView leftIndicator = (ImageView)findViewById(R.id.moveLeftIndicatorImageView);
        ImageView rightIndicator = (ImageView)findViewById(R.id.moveRightIndicatorImageView);
        this.checkFrontCamera();
        switch (mode) {
            case 2: {
                this.selectModeToggle(R.id.capture_model_mode_toggle_button);
                bg.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_capture_model_mode));
                leftIndicator.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_capture_move_left_model));
                rightIndicator.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_capture_move_right_model));
                // Model and scene store the back camera; selfie stores the front one; power keeps
                // whatever ContextPrefs holds.
                ContextPrefs.instance.setBackCamera(true);
                findViewById(R.id.comingSoonLabelImage).setVisibility(View.INVISIBLE);
                findViewById(R.id.cameraButton).setVisibility(View.VISIBLE);
                // effectsEnabled follows whether the back camera is in use: false for selfie, and
                // for power when the front camera is stored.
                effectsEnabled = true;
                break;
            }
            case 3: {
                this.selectModeToggle(R.id.capture_selfie_mode_toggle_button);
                bg.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_capture_selfie_mode));
                leftIndicator.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_capture_move_left_scene));
                rightIndicator.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_capture_move_right_scene));
                ContextPrefs.instance.setBackCamera(false);
                findViewById(R.id.comingSoonLabelImage).setVisibility(View.INVISIBLE);
                findViewById(R.id.cameraButton).setVisibility(View.VISIBLE);
                effectsEnabled = false;
                break;
            }
            case 1: {
                this.selectModeToggle(R.id.capture_scene_mode_toggle_button);
                bg.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_capture_scene_mode));
                leftIndicator.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_capture_move_left_scene));
                rightIndicator.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_capture_move_right_scene));
                ContextPrefs.instance.setBackCamera(true);
                findViewById(R.id.comingSoonLabelImage).setVisibility(View.INVISIBLE);
                findViewById(R.id.cameraButton).setVisibility(View.VISIBLE);
                effectsEnabled = true;
                break;
            }
            case 4: {
                this.selectModeToggle(R.id.capture_power_mode_toggle_button);
                bg.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_capture_power_mode));
                leftIndicator.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_capture_move_left_model));
                rightIndicator.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_capture_move_right_model));
                effectsEnabled = ContextPrefs.instance.isBackCamera();
                // Power mode shows the coming-soon label and hides the capture button;
                // updateCaptureButton also disables it, since canCapture is false for mode 4.
                findViewById(R.id.comingSoonLabelImage).setVisibility(View.VISIBLE);
                findViewById(R.id.cameraButton).setVisibility(View.INVISIBLE);
                break;
            }
        }
        // Runs after setBackCamera above, so the swap flipper follows the camera this mode chose.
        this.applySettingsViews();
        this.applyModeSwapCam(mode);
        this.updateCaptureButton();
        // The first call waits 700 + 300 = 1000 ms; shutterDelayMs is then zeroed, so later mode
        // changes wait 300 ms.
        this.postHideModesMenu(this.shutterDelayMs + 300);
        this.shutterDelayMs = 0;
        // When the front camera is needed but absent, the toast warns and onCameraConfigured(false, ...)
        // disables and greys both flash buttons.
        if (!effectsEnabled && !this.hasFrontCamera) {
            Toast.makeText(this.appContext, R.string.frontCamMissingToast, Toast.LENGTH_LONG).show();
            this.onCameraConfigured(false, "fixed temp");
        }
        // The camera is reopened on every mode change so a changed camera choice takes effect.
        Drig3DManager.instance.openCamera(this.cameraPreview, this);
        // Re-arms the steady hint; setHint refreshes even when its value is unchanged, so a new
        // tip can appear.
        this.resetHint(hintSteady);
    }

    public void postHideModesMenu( int delayMs) {
        this.uiHandler.postDelayed(new ApplyDefaultsRunnable( this), delayMs);
    }

    public void postShowModesMenu( int delayMs) {
        this.uiHandler.postDelayed(new ShowModesMenuRunnable( this), delayMs);
    }

    private void applySettingsViews() {
        // Each flipper setter flips its view only when it disagrees with the value and then writes
        // that value back to ContextPrefs; the radio setters write on every call.
        this.setFlashFlipper(ContextPrefs.instance.isFlashEnabled());
        this.setAspectRatio(ContextPrefs.instance.getAspectRatio());
        this.setSwapCamFlipper(ContextPrefs.instance.isBackCamera());
        this.setQualityRadio(ContextPrefs.instance.getQuality());
        this.setFrequencyRadio(ContextPrefs.instance.getFrequency());
    }

    private void applyModeSwapCam( int mode) {
        switch (mode) {
            // Mode 1 passes true, which in setSwapCamEnabled disables and dims both swap buttons;
            // modes 2–4 pass false, which enables them.
            case 1: {
                this.setSwapCamEnabled(true);
                break;
            }
            case 2:
            case 3:
            case 4: {
                this.setSwapCamEnabled(false);
                break;
            }
        }
    }

    private void setSwapCamEnabled(boolean enabled) {
        View front = this.findViewById(R.id.camSettingsSwapFrontCamButton);
        View back = this.findViewById(R.id.camSettingsSwapBackCamButton);
        // true disables both buttons at 45 % alpha; false enables them at full alpha.
        front.setEnabled(!enabled);
        front.setAlpha(enabled ? 0.45f : 1.0f);
        back.setEnabled(!enabled);
        back.setAlpha(enabled ? 0.45f : 1.0f);
    }

    /**
     * (true, false) starts the whole set. Any other combination restarts each child animator
     * individually, and (true, true) first scrubs the set to 99 % of its duration. The casts
     * assume each child of hideModesAnimator is an AnimatorSet whose children are all
     * ObjectAnimators. Afterwards modesMenuShown is false, the state tryCapture requires.
     */
    void hideModesMenu( boolean immediate, boolean forceToFinish) {
        int count = 0;
        if (immediate && forceToFinish) {
            // Jump near the end first: with a 400 ms duration, (long)(400 × 0.99) = 396 ms, from
            // which the staggered offsets are then taken.
            this.seekStaggered(this.hideModesAnimator, ( long)( this.animDurationMs * 0.99), false);
        }
        if (immediate && !forceToFinish) {
            this.hideModesAnimator.start();
        } else {
            count = 0;
            while (count < this.hideModesAnimator.getChildAnimations().size()) {
                // Child restart path: every row animation and the background run from the views'
                // current state, so a half-finished drag carries on instead of jumping back.
                AnimatorSet childSet = (AnimatorSet)this.hideModesAnimator.getChildAnimations().get( count);
                int childCount = 0;
                while (childCount < childSet.getChildAnimations().size()) {
                    ObjectAnimator animator = (ObjectAnimator)childSet.getChildAnimations().get( childCount);
                    View target = (View)animator.getTarget();
                    if (animator.getPropertyName().equals("backgroundColor")) {
                        Drawable bg = ((View)animator.getTarget()).getBackground();
                        if (bg.getClass() == ColorDrawable.class) {
                            // The background fades from its current colour to 0, fully
                            // transparent.
                            animator.setIntValues(((ColorDrawable)bg).getColor(), 0);
                        }
                    } else {
                        // ObjectAnimator re-reads its start values only when its target changes,
                        // so clearing and re-setting the same target makes it start from the
                        // view's current property value.
                        animator.setTarget(null);
                        animator.setTarget(target);
                    }
                    animator.start();
                    ++childCount;
                }
                ++count;
            }
        }
        this.modesMenuShown = false;
        // Settings collapse first, then both buttons animate; the posted runnables run after this
        // method returns, the last one 400 ms later.
        this.setSettingsButtonsVisible(false);
        this.animateSettingsButton(true);
        this.animateCameraButton(true);
        this.uiHandler.post(new HideModesMenuSettingsButtonRunnable( this));
        this.uiHandler.postDelayed(new ApplyStateRunnable( this), 400);
    }

    /**
     * Mirrors the individual-restart path of hideModesMenu, fading the background back to the
     * colour set on the container in buildModeAnimators. Sets modesMenuShown to true, which
     * blocks tryCapture and makes the next upward drag scrub hideModesAnimator.
     */
    final void showModesMenu() {
        for (int count = 0; count < this.showModesAnimator.getChildAnimations().size(); ++count) {
            AnimatorSet childSet = (AnimatorSet)this.showModesAnimator.getChildAnimations().get( count);
            for (int childCount = 0; childCount < childSet.getChildAnimations().size(); ++childCount) {
                ObjectAnimator animator = (ObjectAnimator)childSet.getChildAnimations().get( childCount);
                View target = (View)animator.getTarget();
                if (animator.getPropertyName().equals("backgroundColor")) {
                    Drawable bg = ((View)animator.getTarget()).getBackground();
                    if (bg.getClass() == ColorDrawable.class) {
                        // Fades back to the same colour buildModeAnimators gave the container.
                        animator.setIntValues(((ColorDrawable)bg).getColor(), -2063597568);
                    }
                } else {
                    animator.setTarget(null);
                    animator.setTarget(target);
                }
                animator.start();
            }
        }
        this.modesMenuShown = true;
        // Settings collapse and the camera and settings button animators run forward, the reverse
        // of what hideModesMenu does.
        this.setSettingsButtonsVisible(false);
        this.animateSettingsButton(false);
        this.animateCameraButton(false);
        this.uiHandler.post(new ShowModesMenuSettingsButtonRunnable( this));
        this.uiHandler.postDelayed(new Drig3DMenuRevealRunnable( this), 400);
    }

    void setGalleryClueVisible( boolean visible) {
        View clueButton = this.findViewById(R.id.capture_gallery_clue_button);
        // A GONE button, as updateGalleryIcon leaves it after enough escapes, stays GONE; only
        // VISIBLE and INVISIBLE are toggled.
        if (clueButton == null || clueButton.getVisibility() == View.GONE) {
            return;
        }
        clueButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    void setAttractionsVisible(boolean visible) {
        View clueButton = this.findViewById(R.id.capture_popular_attractions_button);
        // Same rule: the GONE set by hideAttractionsButton is never undone here.
        if (clueButton == null || clueButton.getVisibility() == View.GONE) {
            return;
        }
        clueButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    // During a capture (false) the screen's buttons, the mode selectors and the camera
    // settings are disabled; after it (true) they are enabled again.
    final void enableCaptureControls(boolean enabled) {
        this.setViewsEnabled(enabled, R.id.capture_gallery_clue_button, R.id.capture_popular_attractions_button, R.id.cameraSettingsButtonContainer);
    }

    final void setModeTogglesEnabled(boolean enabled) {
        this.setViewsEnabled(enabled, R.id.capture_scene_mode_toggle_button, R.id.capture_model_mode_toggle_button, R.id.capture_selfie_mode_toggle_button, R.id.capture_power_mode_toggle_button);
    }

    final void setCameraSettingsEnabled(boolean enabled) {
        this.setViewsEnabled(enabled, R.id.camSettingsFlashFlipper, R.id.camSettingsSwapCamFlipper, R.id.camSettingsAspectRatioFlipper, R.id.camSettingsQualityOptionContainer);
    }

    private void setViewsEnabled(boolean enabled, int... ids) {
        for (int id : ids) {
            // Ids missing from the current layout are skipped.
            View v = this.findViewById(id);
            if (v != null) {
                v.setEnabled(enabled);
            }
        }
    }

    /**
     * Applies the null-then-same-target reset to every ObjectAnimator in the tree, so the next
     * seek re-reads start values from the views as they are now; onTouchGesture does this at the
     * start of each gesture.
     */
    private void resetAnimatorTargets( AnimatorSet animation) {
        for (int count = 0; count < animation.getChildAnimations().size(); ++count) {
            ObjectAnimator oa;
            Object target;
            Animator anim = animation.getChildAnimations().get( count);
            if (anim.getClass() == AnimatorSet.class) {
                this.resetAnimatorTargets((AnimatorSet)anim);
                continue;
            }
            if (anim.getClass() != ObjectAnimator.class) continue;
            target = (oa = (ObjectAnimator)anim).getTarget();
            oa.setTarget(null);
            oa.setTarget(target);
        }
    }

    /**
     * true reverses and false starts the animator; camera and settings buttons each get their own
     * instance of the same animator resource, and both report to animatorListener.
     */
    private void animateCameraButton(boolean reverse) {
        if (reverse) {
            this.cameraButtonAnimator.reverse();
        } else {
            this.cameraButtonAnimator.start();
        }
    }

    private void animateSettingsButton(boolean reverse) {
        if (reverse) {
            this.settingsButtonAnimator.reverse();
        } else {
            this.settingsButtonAnimator.start();
        }
    }

    /**
     * Acts only when the flipper disagrees with the request, so a repeated call changes nothing;
     * each flip also runs the camera button animator, and hiding also closes the quality options.
     */
    private void setSettingsButtonsVisible(boolean visible) {
        ViewFlipper settingsButtonFlipper = (ViewFlipper)this.findViewById(R.id.camSettingsButtonFlipper);
        View camSettingsButton = this.findViewById(R.id.cameraSettingsButtonContainer);
        if (visible && settingsButtonFlipper.getCurrentView() == camSettingsButton) {
            this.animateCameraButton(false);
            settingsButtonFlipper.showNext();
        } else if (!visible && settingsButtonFlipper.getCurrentView() != camSettingsButton) {
            this.animateCameraButton(true);
            settingsButtonFlipper.showNext();
            this.setQualityOptionsVisible(false);
        }
    }

    private void setFlashFlipper(boolean flashOn) {
        ViewFlipper flashFlipper = (ViewFlipper)this.findViewById(R.id.camSettingsFlashFlipper);
        View flashOnButton = this.findViewById(R.id.camSettingsflashOnButton);
        View currentButton = flashFlipper.getCurrentView();
        // The displayed button is the state: ContextPrefs is written only when a flip happens. The
        // click handlers pass the opposite of the tapped button, e.g. tapping the on button calls
        // setFlashFlipper(false).
        if (flashOn && currentButton != flashOnButton) {
            flashFlipper.showNext();
            ContextPrefs.instance.setFlashOn(true);
        } else if (!flashOn && currentButton == flashOnButton) {
            flashFlipper.showNext();
            ContextPrefs.instance.setFlashOn(false);
        }
    }

    private void setAspectRatio(int value) {
        ViewFlipper aspectRatioFlipper = (ViewFlipper)this.findViewById(R.id.camSettingsAspectRatioFlipper);
        View cropToFillButton = this.findViewById(R.id.camSettingsAspectRatioCropToFillButton);
        View currentButton = aspectRatioFlipper.getCurrentView();
        // 0 shows the crop-to-fill button and 1 the other one; any other value does nothing.
        // onCropToFillClicked stores 1 and onShrinkToFitClicked stores 0.
        if (value == 0 && currentButton != cropToFillButton) {
            aspectRatioFlipper.showNext();
            ContextPrefs.instance.setAspectRatio(0);
        } else if (value == 1 && currentButton == cropToFillButton) {
            aspectRatioFlipper.showNext();
            ContextPrefs.instance.setAspectRatio(1);
        }
    }

    private void setSwapCamFlipper(boolean backCamera) {
        ViewFlipper swapCamFlipper = (ViewFlipper)this.findViewById(R.id.camSettingsSwapCamFlipper);
        View swapCamFrontButton = this.findViewById(R.id.camSettingsSwapFrontCamButton);
        View currentButton = swapCamFlipper.getCurrentView();
        // false shows the front button and true the other one, so tapping the front button stores
        // back camera true before the camera is reopened.
        if (!backCamera && currentButton != swapCamFrontButton) {
            swapCamFlipper.showNext();
            ContextPrefs.instance.setBackCamera(false);
        } else if (backCamera && currentButton == swapCamFrontButton) {
            swapCamFlipper.showNext();
            ContextPrefs.instance.setBackCamera(true);
        }
    }

    private void setQualityRadio( int value) {
        // Written to ContextPrefs on every call; 1 checks the high radio, any other value the
        // standard one.
        ContextPrefs.instance.setQuality(value);
        RadioButton stdButton = (RadioButton)this.findViewById(R.id.camSettingsStdQualityRadio);
        RadioButton highButton = (RadioButton)this.findViewById(R.id.camSettingsHighQualityRadio);
        RadioButton activeButton = value == 1 ? highButton : stdButton;
        activeButton.setChecked(true);
    }

    private void setFrequencyRadio( int value) {
        ContextPrefs.instance.setFrequency(value);
        RadioButton stdButton = (RadioButton)this.findViewById(R.id.camSettingsStdFrequencyRadio);
        RadioButton highButton = (RadioButton)this.findViewById(R.id.camSettingsHighFrequencyRadio);
        RadioButton activeButton = value == 1 ? highButton : stdButton;
        activeButton.setChecked(true);
    }

    /**
     * Shows the selfie dialog only in mode 3, when getCaptureCount(3) is exactly 1 and the selfie
     * tip has not been shown.
     */
    final void maybeShowSelfieDialog() {
        if (ContextPrefs.instance.getMode() == 3 && ContextPrefs.instance.getCaptureCount(3) == 1 && !ContextPrefs.instance.isSelfieTipShown()) {
            ( DialogFactory.createSelfieDialog(this, new PrimaryDialogClickListener( this))).create().show();
        }
    }

    final void checkModeUnlocks() {
        int numSamples = ContextPrefs.instance.getCaptureCount(-1);
        // Acts at particular total counts: 1 records the first sample; 3 and 4 both use prompt key
        // 3, so a single upgrade prompt covers them; 5 and above unlock model and selfie.
        if (numSamples == 1) {
            ContextPrefs.instance.recordFirstSample();
        } else if (numSamples == 3 || numSamples == 4) {
            this.maybePromptUpgrade(3);
        } else if (numSamples >= 5) {
            this.findViewById(R.id.capture_mode_menu_model_lock).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.capture_mode_menu_selfie_lock).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.capture_mode_menu_model_lock_text).setVisibility(View.GONE);
            this.findViewById(R.id.capture_mode_menu_selfie_lock_text).setVisibility(View.GONE);
            TextView modelTextView = (TextView)this.findViewById(R.id.capture_mode_menu_model_sub_text);
            modelTextView.setTextColor(this.getResources().getColor(R.color.capture_radio_text_color));
            TextView selfieTextView = (TextView)this.findViewById(R.id.capture_mode_menu_selfie_sub_text);
            selfieTextView.setTextColor(this.getResources().getColor(R.color.capture_radio_text_color));
            // The unlock dialog and the 5SceneReached event (days since install as its value) come
            // once; after that, each multiple of 10 can prompt an upgrade keyed by the count.
            if (!ContextPrefs.instance.isModesUnlockedShown()) {
                int daysSinceInstall = StatsFormatter.daysSince(ContextPrefs.instance.getInstallDate());
                ((Main)this.getApplication()).sendEvent("counter", "5SceneReached", null, new Long(daysSinceInstall));
                ( ( new AlertDialog.Builder( this, R.style.Base_V7_Theme_AppCompat_Light_Dialog)).setTitle("Drig3D - Modes unlocked").setMessage("Congratulations! You have unlocked Model mode and Selfie mode. Enjoy your 3D reels!").
                        setPositiveButton("Great!", new SecondaryDialogClickListener( this)).setIcon(R.mipmap.ic_launcher)).show();
            } else if (numSamples % 10 == 0) {
                this.maybePromptUpgrade(numSamples);
            }
            // SlabReached is logged at 10, 15, 20 and so on; 5 itself is excluded by numSamples >
            // 5. E.g. at 20, with the unlock already shown, both an upgrade prompt and this event
            // fire.
            if (numSamples > 5 && numSamples % 5 == 0 && ContextPrefs.instance != null) {
                int val = ContextPrefs.instance.getCaptureCount(-1);
                ((Main)this.getApplication()).sendEvent("counter", "SlabReached", StatsFormatter.buildDebugLabel(), StatsFormatter.makeSlotId(val));
            }
        }
        // Uses the Android constants 4 (INVISIBLE) and 8 (GONE) for the power lock.
        if (ContextPrefs.instance.isPowerModeUnlocked()) {
            this.findViewById(R.id.capture_mode_menu_power_lock).setVisibility(4);
            this.findViewById(R.id.capture_mode_menu_power_lock_text).setVisibility(8);
        }
        // The capture button follows, since canCapture depends on the count just checked.
        this.updateCaptureButton();
    }

    /**
     * Shows the upgrade dialog unless VendingHelper is missing or enabled, a paid tier exists, the
     * prompt for this key was already shown, or more than 10 prompts have been counted; both
     * listeners get the key numSamples.
     */
    private void maybePromptUpgrade(int numSamples) {
        if (VendingHelper.getInstance() == null || VendingHelper.getInstance().enabled) {
            return;
        }
        if (VendingHelper.getInstance().hasPaidTier()) {
            return;
        }
        if (ContextPrefs.instance.isUpgradePromptShown( numSamples)) {
            return;
        }
        if (ContextPrefs.instance.getUpgradePromptCount() > 10) {
            return;
        }
        ( DialogFactory.createUpgradeDialog(this, numSamples, new AppealAcceptListener(this, numSamples), new AppealCancelListener(this, numSamples))).create().show();
    }

    /**
     * Mode 4 never allows capture and mode 1 always does; modes 2 and 3 need at least 5 captures
     * in total. E.g. with 3 captures, mode 1 returns true and mode 2 false.
     */
    private boolean canCapture() {
        int mode = ContextPrefs.instance.getMode();
        if (mode != 4) {
            if (ContextPrefs.instance.getCaptureCount(-1) >= 5) {
                return true;
            }
            if (mode == 1) {
                return true;
            }
        }
        return false;
    }

    private void updateCaptureButton() {
        View button = this.findViewById(R.id.cameraButton);
        // The toggle is checked in mode 4 and unchecked otherwise, and enabled only as canCapture
        // allows, so in mode 4 it stays disabled.
        if (ContextPrefs.instance.getMode() == 4) {
            ((ToggleButton)button).setChecked(true);
        } else {
            ((ToggleButton)button).setChecked(false);
        }
        button.setEnabled(this.canCapture());
    }

    /**
     * Needs the overlay cleared, modesMenuShown false, a ready current camera session and
     * canCapture.
     */
    private boolean tryCapture() {
        if (!this.firstRunShown && !this.modesMenuShown && CameraManager.getInstance().current != null && CameraManager.getInstance().current.previewing && this.canCapture()) {
            // The key handler and the capture button use the returned boolean to know whether a
            // session began.
            Drig3DManager.instance.beginSession();
            return true;
        }
        return false;
    }

    /**
     * Result codes passed here: 0 from the capture button, 1 from a volume key, 2 from Enter.
     */
    private void sendCaptureCommand( int result) {
        Drig3DManager.instance.finishSession(result);
    }

    public void onGalleryButtonClicked( View view) {
        // Plays the clue animation and posts OpenGalleryRunnable 300 ms later, unlike the swipe
        // path in onFlagsChanged, which starts GalleryActivity at once.
        if (this.galleryClueAnimator != null) {
            this.galleryClueAnimator.start();
        }
        if (this.uiHandler != null) {
            this.uiHandler.postDelayed(new OpenGalleryRunnable( this), 300);
        }
    }

    public void onPopularAttractionClicked( View view) {
        Long defaultId = 1L;
        // The event value is the slot id for the total capture count, or 1 when ContextPrefs has
        // not been created.
        Long id = ContextPrefs.instance != null ? StatsFormatter.makeSlotId(ContextPrefs.instance.getCaptureCount(-1)) : defaultId;
        ((Main)this.getApplication()).sendEvent("ui", "popAttrIconClicked", "captureScreen", id);
        Intent intent = new Intent(this, HelpActivity.class);
        intent.putExtra("helpName", this.getString(R.string.help_title_popular_attractions));
        this.startActivity( intent);
    }

    public void onCaptureButtonClicked( View view) {
        // ToggleButton flips its checked state before the click handler runs, so checked means a
        // start was just requested; a refused start unchecks it again, and unchecking ends the
        // session with result 0.
        if ( ((ToggleButton)view).isChecked()) {
            boolean captureStarted = this.tryCapture();
            ( (ToggleButton)view).setChecked(captureStarted);
        } else {
            this.sendCaptureCommand(0);
        }
    }

    public void onGeneralSettingsButtonClicked( View view) {
        this.startActivity( new Intent( this.getApplicationContext(), SettingsActivity.class));
        ((Main)this.getApplication()).sendEvent("ui", "settings", "modesMenu", new Long(1L));
    }

    public void onCameraSettingsButtonClicked( View view) {
        this.setSettingsButtonsVisible(true);
    }

    public void onFlashOnClicked( View view) {
        this.setFlashFlipper(false);
        Drig3DManager.instance.toggleFlash();
    }

    public void onFlashOffClicked( View view) {
        this.setFlashFlipper(true);
        Drig3DManager.instance.toggleFlash();
    }

    public void onSwapFrontCamClicked( View view) {
        this.setSwapCamFlipper(true);
        // Reopens the camera with the choice just stored.
        Drig3DManager.instance.openCamera(this.cameraPreview, this);
    }

    public void onSwapBackCamClicked( View view) {
        this.setSwapCamFlipper(false);
        Drig3DManager.instance.openCamera(this.cameraPreview, this);
    }

    public void onCropToFillClicked( View view) {
        this.setAspectRatio(1);
        ((Main)this.getApplication()).sendEvent("complex", DebugLabels.modeName(ContextPrefs.instance.getMode()), "cropShrinkSettingFlapped", null);
        Toast.makeText(this, "Shrink to fit in 3D view (fullsize, no cropping)", Toast.LENGTH_SHORT).show();
    }

    public void onShrinkToFitClicked( View view) {
        this.setAspectRatio(0);
        Toast.makeText(this, "Crop to fill the 3D view (center closeup)", Toast.LENGTH_SHORT).show();
    }

    public void onQualityRadioClicked( View view) {
        RadioButton activeButton = (RadioButton)this.findViewById(R.id.camSettingsHighQualityRadio);
        // Any clicked view other than the high radio counts as standard (0).
        int selectedValue = view == activeButton ? 1 : 0;
        this.setQualityRadio(selectedValue);
    }

    public void onFrequencyRadioClicked( View view) {
        RadioButton activeButton = (RadioButton)this.findViewById(R.id.camSettingsHighFrequencyRadio);
        int selectedValue = view == activeButton ? 1 : 0;
        this.setFrequencyRadio(selectedValue);
    }

    private void setQualityOptionsVisible( boolean visible) {
        this.findViewById(R.id.camSettingsQualityOptionContainer).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void onQualityButtonClicked( View view) {
        View optionContainer = this.findViewById(R.id.camSettingsQualityOptionContainer);
        // Toggles the option panel; setSettingsButtonsVisible(false) also hides it.
        if (optionContainer.getVisibility() == View.VISIBLE) {
            this.setQualityOptionsVisible(false);
        } else {
            this.setQualityOptionsVisible(true);
        }
    }

    private void initAnimators() {
        // Duration and pull distance are read before the animators are built, so seeks and
        // staggered offsets use the real values.
        this.animDurationMs = this.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        this.pullDistance = this.getResources().getInteger(R.integer.modes_menu_pull_distance);
        this.screenWidthPx = this.appContext.getResources().getDisplayMetrics().widthPixels;
        this.screenHeightPx = this.appContext.getResources().getDisplayMetrics().heightPixels;
        // Each animator is built only once per instance; a second call only rereads the metrics
        // and reloads the click clue animation.
        if (this.hideModesAnimator == null) {
            this.hideModesAnimator = new AnimatorSet();
            this.hideModesAnimator.playTogether( this.buildModeAnimators(R.animator.capture_mode_menu_hide_animator, false));
        }
        if (this.showModesAnimator == null) {
            this.showModesAnimator = new AnimatorSet();
            this.showModesAnimator.playTogether( this.buildModeAnimators(R.animator.capture_mode_menu_show_animator, true));
        }
        if (this.cameraButtonAnimator == null) {
            this.cameraButtonAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.capture_camera_button_hide_animator);
            this.cameraButtonAnimator.setTarget(this.findViewById(R.id.cameraButton));
            this.cameraButtonAnimator.addListener( this.animatorListener);
        }
        if (this.settingsButtonAnimator == null) {
            this.settingsButtonAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.capture_camera_button_hide_animator);
            this.settingsButtonAnimator.setTarget(this.findViewById(R.id.camSettingsButtonFlipper));
            this.settingsButtonAnimator.addListener( this.animatorListener);
        }
        if (this.galleryClueAnimator == null) {
            this.galleryClueAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.capture_open_gallery_clue_animator);
            View galleryLeftClue = this.findViewById(R.id.galleryOpeningClue);
            this.galleryClueAnimator.setTarget(galleryLeftClue);
            // 150 dp in pixels, e.g. 450 px at density 3; the cast needs the set's first child to
            // be an ObjectAnimator, which then runs from the screen width to the screen width
            // minus 450, and the clue starts at translationX equal to the screen width.
            this.galleryClueDistancePx = 150f * this.density;
            ((ObjectAnimator)this.galleryClueAnimator.getChildAnimations().get(0)).setFloatValues((float)this.screenWidthPx, (float)this.screenWidthPx - this.galleryClueDistancePx);
            galleryLeftClue.setTranslationX((float)this.screenWidthPx);
        }
        this.clickClueAnimation = AnimationUtils.loadAnimation(this, R.anim.cam_click_clue_animation);
    }

    /**
     * Centres the mode rows vertically by giving the first child a top margin of half the free
     * height; e.g. a 1000 px container with 4 rows of 200 px gets 100 px. Heights are 0 before
     * layout, and rows taller than the container make the margin negative.
     */
    final void centerModeOptions() {
        LinearLayout container = (LinearLayout)this.findViewById(R.id.modeOptionContainer);
        int modeChildCount = container.getChildCount();
        int netHeight = 0;
        for (int i = 0; i < modeChildCount; ++i) {
            View view = container.getChildAt( i);
            netHeight += view.getHeight();
        }
        int padding = (container.getHeight() - netHeight) / 2;
        View child = container.getChildAt(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)child.getLayoutParams();
        layoutParams.setMargins(5, padding, 5, 5);
        child.setLayoutParams(layoutParams);
    }

    /**
     * Inflates one set per mode row with start delays 20 ms apart: top row first when hiding,
     * bottom row first when showing. Index 4 always takes the background set, so the container may
     * have at most 4 rows; with fewer, the unused slots stay null. The container colour set here
     * is what showModesMenu fades back to.
     */
    private AnimatorSet[] buildModeAnimators( int resId,  boolean reverse) {
        LinearLayout container = (LinearLayout)this.findViewById(R.id.modeOptionContainer);
        container.setBackgroundColor(-2063597568);
        AnimatorSet[] result = new AnimatorSet[5];
        int count = container.getChildCount();
        for (int i = 0; i < count; ++i) {
            AnimatorSet animation = (AnimatorSet) AnimatorInflater.loadAnimator(this, resId);
            if (!reverse) {
                animation.setStartDelay(i * 20);
            } else {
                animation.setStartDelay((count - i - 1) * 20);
            }
            animation.setTarget(container.getChildAt(i));
            result[i] = animation;
        }
        AnimatorSet background = null;
        if (!reverse) {
            background = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.capture_mode_menu_hide_background_animator);
        } else {
            background = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.capture_mode_menu_show_background_animator);
        }
        background.setTarget(container);
        result[4] = background;
        return result;
    }

    @Override
    public void onCaptureStarted() {
        // Plays the platform start sound when enabled; the focusing hint then stays active until
        // onReady clears it.
        if (this.soundEnabled) {
            this.actionSound.play(MediaActionSound.START_VIDEO_RECORDING);
        }
        this.uiHandler.post(new CameraReadyRunnable( this));
        this.resetHint(hintFocusing);
    }

    @Override
    public void onReady() {
        // Focusing off, trying-direction on: refreshHints now shows trying direction unless a
        // tilt, incline or direction hint outranks it.
        this.clearHint(hintFocusing);
        this.resetHint(hintTryingDirection);
        this.uiHandler.post(new ShowMoveIndicatorsRunnable( this));
    }

    /**
     * Direction 1 points left and any other direction right. Once locked the active arrow fades in
     * and the other hides; otherwise the active arrow shows and the other dims.
     */
    @Override
    public void onDirectionChanged( int direction,  boolean locked) {
        View moveLeftIndicator = this.findViewById(R.id.moveLeftIndicatorImageView);
        View moveRightIndicator = this.findViewById(R.id.moveRightIndicatorImageView);
        if (direction == 1) {
            if (locked) {
                // Only a locked direction sets the direction hint, which outranks
                // trying-direction; an unlocked one changes only the arrows.
                this.setHint(hintDirection, directionLeft);
                moveLeftIndicator.post(new LeftIndicatorFadeInRunnable( this));
                moveRightIndicator.post(new RightIndicatorHideRunnable( this));
            } else {
                moveLeftIndicator.post(new LeftIndicatorShowRunnable( this));
                moveRightIndicator.post(new RightIndicatorDimRunnable( this));
            }
        } else if (locked) {
            this.setHint(hintDirection, directionRight);
            moveLeftIndicator.post(new LeftIndicatorHideRunnable( this));
            moveRightIndicator.post(new RightIndicatorFadeInRunnable( this));
        } else {
            moveLeftIndicator.post(new LeftIndicatorDimRunnable( this));
            moveRightIndicator.post(new RightIndicatorShowRunnable( this));
        }
    }

    @Override
    public void onFrameCaptured() {
        if (soundPool != null) {
            // Tick at half volume on both channels, priority 10, no loop, normal rate; soundPool
            // is null when sound is off, and soundIds is looked up by the same raw resource id
            // used in initSounds.
            soundPool.play((Integer)soundIds.get(R.raw.short_tick), 0.5f, 0.5f, 10, 0, 1.0f);
        }
        this.clueImageView.startAnimation(this.clickClueAnimation);
        // Clearing the debug hint means a debug reason shows only until the next captured frame.
        this.clearHint(hintDebug);
    }

    /**
     * Debug only: reason becomes the debug sub-reason, matched as 0–6 in showHintMessage.
     */
    @Override
    public void onCaptureBlocked( int reason,  int frameCount) {
        if (AdConfig.debugMode) {
            this.setHint(hintDebug, reason);
            ((Main)this.getApplication()).sendEvent("debug", "dNotClicking", "r: " + reason, new Long(frameCount));
        }
    }

    @Override
    public void onSensorUpdate( float timeElapsed,  float speedBoost,  float speed,  int phaseId) {
    }

    @Override
    public void onSegmentFinished( boolean saved,  int sliceCount,  int errorCode) {
        if (this.soundEnabled) {
            this.actionSound.play(MediaActionSound.STOP_VIDEO_RECORDING);
        }
        // vibrator is obtained only in onCreate when the vibrate preference is on, so the 100 ms
        // pulse follows that setting.
        if (this.vibrator != null) {
            this.vibrator.vibrate(100);
        }
        // Saved and discarded segments log the same fields under different categories: mode name,
        // the warning name for errorCode, and the slice count.
        if (saved) {
            ((Main)this.getApplication()).sendEvent("capture", DebugLabels.modeName(ContextPrefs.instance.getMode()), DebugLabels.warningName(errorCode), new Long(sliceCount));
        } else {
            ((Main)this.getApplication()).sendEvent("discard", DebugLabels.modeName(ContextPrefs.instance.getMode()), DebugLabels.warningName(errorCode), new Long(sliceCount));
        }
        // The capture message is cleared 2 s after the segment ends.
        this.captureMessageView.postDelayed(this.clearClueRunnable, 2000);
        this.uiHandler.post( new ResetUiTask(this, saved, sliceCount));
    }

    @Override
    public void onCaptureFrameSizeChanged( int width,  int height) {
        View frame = this.findViewById(R.id.camFrame);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)frame.getLayoutParams();
        // width and height are applied as pixels to camFrame's layout params, and setLayoutParams
        // requests a new layout.
        layoutParams.width = width;
        layoutParams.height = height;
        frame.setLayoutParams(layoutParams);
    }

    @Override
    public void onCameraConfigured( boolean torchSupported,  String focusMode) {
        View flashOnButton = this.findViewById(R.id.camSettingsflashOnButton);
        View flashOffButton = this.findViewById(R.id.camSettingsflashOffButton);
        // Without torch support both flash buttons are disabled and dimmed to 45 %; setMode also
        // calls this with false when the front camera is needed but missing.
        flashOnButton.setEnabled(torchSupported);
        flashOffButton.setEnabled(torchSupported);
        flashOnButton.setAlpha(torchSupported ? 1.0f : 0.45f);
        flashOffButton.setAlpha(torchSupported ? 1.0f : 0.45f);
        // The focus-mode toast appears only when AdConfig.focusToastEnabled is set, and its debug
        // event is logged once per process.
        if (AdConfig.focusToastEnabled) {
            this.uiHandler.post( new FocusToastTask(this, focusMode));
            if (!AdConfig.focusModeLogged) {
                ((Main)this.getApplication()).sendEvent("debug", "dFocusMode", focusMode, null);
                AdConfig.focusModeLogged = true;
            }
        }
    }

    @Override
    public void onInclineChanged( int inclineLevel,  boolean forward) {
        // Levels 10 and 15 mean inclined: the arrow for the reported side shows and the other
        // hides. Level 0 clears the hint; any other level is ignored.
        switch (inclineLevel) {
            case 10:
            case 15: {
                // Hints change only in STATE_SELECTED, while the indicators update in any state.
                if ( Drig3DManager.instance.captureState == Drig3DManager.STATE_SELECTED) {
                    this.setHint(hintInclined, 0);
                }
                if (forward) {
                    this.findViewById(R.id.inclined_forward_indicator).post(new ShowInclinedForwardIndicatorRunnable( this));
                    this.findViewById(R.id.inclined_backward_indicator).post(new HideInclinedBackwardIndicatorTask( this));
                    break;
                }
                this.findViewById(R.id.inclined_backward_indicator).post(new ShowInclinedBackwardIndicatorRunnable( this));
                this.findViewById(R.id.inclined_forward_indicator).post(new HideInclinedForwardIndicatorRunnable( this));
                break;
            }
            case 0: {
                if ( Drig3DManager.instance.captureState == Drig3DManager.STATE_SELECTED) {
                    this.clearHint(hintInclined);
                }
                this.findViewById(R.id.inclined_forward_indicator).post(new ShowInclinedIndicatorRunnable( this));
                this.findViewById(R.id.inclined_backward_indicator).post(new HideInclinedBackwardIndicatorRunnable( this));
            }
        }
    }

    @Override
    public void onTiltChanged( int tiltLevel,  boolean left) {
        // Same pattern as onInclineChanged with levels 5 and 12; level 0 clears the hint and hides
        // both tilt arrows.
        switch (tiltLevel) {
            case 5:
            case 12: {
                if ( Drig3DManager.instance.captureState == Drig3DManager.STATE_SELECTED) {
                    this.setHint(hintTilted, 0);
                }
                if (left) {
                    this.findViewById(R.id.tilt_left_indicator).post(new ShowTiltLeftIndicatorRunnable( this));
                    this.findViewById(R.id.tilt_right_indicator).post(new HideTiltRightIndicatorTask( this));
                    break;
                }
                this.findViewById(R.id.tilt_right_indicator).post(new ShowTiltRightIndicatorRunnable( this));
                this.findViewById(R.id.tilt_left_indicator).post(new HideTiltLeftIndicatorTask( this));
                break;
            }
            case 0: {
                if ( Drig3DManager.instance.captureState == Drig3DManager.STATE_SELECTED) {
                    this.clearHint(hintTilted);
                }
                this.findViewById(R.id.tilt_left_indicator).post(new HideTiltLeftIndicatorRunnable( this));
                this.findViewById(R.id.tilt_right_indicator).post(new HideTiltRightIndicatorRunnable( this));
            }
        }
    }

    @Override
    public void onBeforeRelease() {
        // Posts HideCamPlaceholderRunnable on the placeholder container 1000 ms later.
        this.findViewById(R.id.camPlaceholderImageContainer).postDelayed(new HideCamPlaceholderRunnable( this), 1000);
    }

    @Override
    public void onPreviewStarted() {
        View container = this.findViewById(R.id.camPlaceholderImageContainer);
        // Skipped when the container is not in the current layout.
        if (container != null) {
            container.post(new ShowCamPlaceholderRunnable( this));
        }
    }

    @Override
    public void onUriReceived( Uri uri) {
    }

    public void onCamSettingsHelpClicked( View view) {
        Intent intent = new Intent(this, HelpActivity.class);
        int mode = ContextPrefs.instance.getMode();
        String helpName = null;
        // Each mode opens its own help title; an unknown mode opens nothing, but the help event is
        // still sent with that mode's name.
        switch (mode) {
            case 1: {
                helpName = this.getString(R.string.help_title_shooting_scene);
                break;
            }
            case 2: {
                helpName = this.getString(R.string.help_title_shooting_model);
                break;
            }
            case 3: {
                helpName = this.getString(R.string.help_title_shooting_selfie);
                break;
            }
            case 4: {
                helpName = this.getString(R.string.help_title_shooting_power);
            }
        }
        if (helpName != null) {
            intent.putExtra("helpName", helpName);
            this.startActivity(intent);
        }
        ((Main)this.getApplication()).sendEvent("help", DebugLabels.modeName(mode), "tray", null);
    }


}
