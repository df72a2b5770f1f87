/*
 * Coordinates one camera capture at a time around the shared singleton held in instance.
 * startCapture stores the listener and passes this object to CameraManager.open as the session
 * callback; its onSessionPreparing picks preview and picture sizes, rotation, surface layout,
 * focus and flash, and installs the preview callback. beginSession then resets the per-session
 * fields, builds a GifCreator and enters STATE_SELECTED. onSensorTick turns rotationMatrix into
 * angles, and its tilt and incline checks may call finishSession. finishSession decides whether
 * the slices are saved or discarded, restores focus, posts a toast and returns to STATE_IDLE.
 */
package com.galrovel.drig3d.capture;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.RelativeLayout.LayoutParams;

import com.galrovel.drig3d.Drig3DActivity;
import com.galrovel.drig3d.camera.CameraManager;
import com.galrovel.drig3d.camera.CameraSession;
import com.galrovel.drig3d.camera.CameraSessionListener;
import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.camera.SessionCallback;
import com.galrovel.drig3d.sensor.AxisDetector;
import com.galrovel.drig3d.sensor.OrientationAngles;
import com.galrovel.drig3d.ui.support.CameraPreviewSurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.List;

import org.acra.ACRA;

/**
 * Singleton that drives one capture session at a time: it configures the camera when a session is
 * prepared, turns sensor ticks into tilt, incline and direction checks, and decides whether the
 * captured frames are kept or discarded.
 */
public class Drig3DManager implements SessionCallback {
    private static final int frameCount = 3;
    /**
     * Yaw magnitude above which updateTilt ends a running session with CODE_TILT; the same number
     * is sent to onTiltChanged as the strongest tilt level.
     */
    public static final int TILT_LIMIT = 12;
    public static final int INCLINE_WARN = 10;
    public static final int INCLINE_MAX = 15;
    public static final int DIRECTION_RIGHT = 3;
    /**
     * captureState values: IDLE between sessions, SELECTED while a session runs, and SUSPENDED
     * only while finishSession works, which makes later finishSession calls return at its state
     * check.
     */
    public static final int STATE_IDLE = 0;
    private static final String TAG = "Drig3DManager";
    public static final int INCLINE_NONE = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_SUSPENDED = 2;
    /**
     * End reasons handed to finishSession, stored in session.endTriggerType and forwarded to
     * onSegmentFinished; getResultMessage turns each into toast text.
     */
    public static final int CODE_SUCCESS = 6;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_B = 2;
    public static final int CODE_WRONG_DIRECTION = 4;
    public static final int CODE_NO_DIRECTION = 43;
    public static final int CODE_TOO_FAST = 30;
    public static final int CODE_INTERRUPTED = 5;
    public static final int CODE_WRONG_DIRECTION_ALT = 41;
    public static final int CODE_TILT = 31;
    public static final int DIRECTION_NONE = 0;
    public static final int CODE_INCLINE = 32;
    /**
     * Static, so it is set once when the class loads and shared by every instance.
     */
    public static Date createdAt = new Date();

    /**
     * Never written by this class after allocation; onSensorTick passes it to orientation.update
     * on every tick, so whatever fills it controls the angles.
     */
    public final float[] rotationMatrix;
    boolean frameInProgress;
    boolean focused;
    GifCreator session;
    boolean readyToCapture;
    boolean steady;
    /**
     * Set from computeDirection when updateDirectionVote locks; beginSession resets it to -1,
     * which matches neither LEFT nor RIGHT.
     */
    int lockedDirection;
    int lastDirection;
    int lastResult;
    int sampleIndex;
    private SensorManager sensorManager;
    private Sensor accelerationSensor;
    private AxisDetector sensorState;
    public static Drig3DManager instance=null;
    /**
     * beginSession does not reset this, so it carries its last value into the next session; at 0,
     * one mismatch in hasTimeLeft already returns false, while a match refills it to 45.
     */
    int timeoutCounter;
    int previewWidth;
    int previewHeight;
    int screenWidth;
    int screenHeight;
    /**
     * Screen sides recorded by chooseSize; beginSession subtracts the smaller one from the
     * preview's long side to get the crop padding.
     */
    int smallSide;
    int largeSide;
    List flashModes;
    public int captureState;
    OrientationAngles orientation=new OrientationAngles();
    /**
     * Tick counters and the intervals onSensorTick tests them against; finishSession zeroes both
     * counters.
     */
    private long idleTicks=0;
    private int idleInterval=10;
    private long sampleTicks=0;
    private int sampleInterval=5;
    /**
     * Degrees computed in onSessionPreparing and copied into each GifCreator; -1 until the first
     * preparation.
     */
    int displayRotation=-1;
    /**
     * Holds a Surface.ROTATION_* constant rather than degrees; beginSession hands it to
     * AxisDetector.configure.
     */
    int lastRotation=-1;
    /**
     * Read by PendingToastTask when it runs on the handler's thread, not when it is posted.
     */
    String pendingMessage="";
    /**
     * Replaced by the camera's JPEG quality in onSessionPreparing; finishSession passes it to
     * startSaving.
     */
    int jpegQuality=85;
    boolean focusMoving=false;
    boolean inclineOk=false;
    Camera.AutoFocusCallback autoFocusCallback=new AutoFocusListener(this);
    Camera.FaceDetectionListener faceListener=new FaceDetectionListener(this);
    boolean directionLocked=false;
    int retryCount=3;
    boolean directionReported=false;
    /**
     * Direction voting state; beginSession fills lastAngles and angleVotes with -1 so
     * computeDirection reports -1 until all three votes are set.
     */
    int stableFrames=0;
    float[] lastAngles=new float[3];
    int[] angleVotes=new int[3];
    long encodeNanos=0;
    Camera.PreviewCallback previewCallback=new PreviewFrameListener(this);
    boolean initialized=false;
    long lastEventTime=0;
    /**
     * Keeps at most one autofocus request outstanding: set in requestAutoFocus, cleared by
     * AutoFocusListener and by beginSession.
     */
    boolean autoFocusBusy=false;
    /**
     * Once the linear acceleration lookup returns null, later calls skip the lookup and return
     * null.
     */
    private boolean sensorLookupFailed=false;
    boolean touchFocus=false;
    boolean autoFocusSupported=false;
    boolean fixedFocusSupported=false;
    boolean continuousFocusSupported=false;
    public static final int CODE_UNUSED_7 = 7, CODE_UNUSED_8 = 8;
    Context context;
    Activity activity;
    Handler uiHandler;
    /**
     * One encoder slot per available processor; findFreeWorker hands out slots that are empty or
     * whose thread has ended.
     */
    FrameEncoder[] workers;
    CaptureListener listener;
    public static final int CODE_UNUSED_5 = 5, CODE_UNUSED_0 = 0;

    private Drig3DManager(Context context, Activity activity){
        this.rotationMatrix = new float[16];
        this.context = context;
        this.activity = activity;
        this.uiHandler = new Handler();
        this.workers = new FrameEncoder[Math.max(Runtime.getRuntime().availableProcessors(),1)];
    }

    /**
     * Creates the singleton on the first call only; later calls ignore both arguments, keeping the
     * first context and activity, and the Handler built then stays bound to that first caller's
     * thread.
     */
    public static Drig3DManager getInstance(Context context, Activity activity){
        if(instance==null){
            instance=new Drig3DManager(context, activity);
        }
        return instance;
    }

    /**
     * Ends any running session, drops the listener and releases the camera.
     */
    public void stopCapture(){
        // finishSession returns without effect when no session is selected, so this also runs
        // between sessions.
        finishSession(CODE_INTERRUPTED);
        instance.setListener(null);
        releaseCamera();
    }

    private void releaseCamera(){
        CameraManager.getInstance().removeClosedSessions();
    }

    /**
     * The listener is stored before opening because onSessionPreparing reports frame size and
     * camera configuration to it.
     */
    public void startCapture(CaptureListener listener,CameraPreviewSurfaceView surfaceView,CameraSessionListener sessionListener) {
        setListener(listener);
        instance.openCamera(surfaceView,sessionListener);
    }

    /**
     * Needs a listener and a previewing current camera session; otherwise it returns without
     * touching any state.
     */
    public void beginSession() {
        if(listener == null || !CameraManager.getInstance().current.previewing) {
            return;
        }
        // finishSession unregisters the sensor, so each session registers it again here.
        registerSensor();
        // True for the back camera; passed both to the axis detector and to the GifCreator.
        boolean forwardFacing = CameraManager.getInstance().current.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK?true:false;
        getSensorState().configure(instance.lastRotation,forwardFacing);
        instance.frameInProgress =false;
        instance.focused =false;
        instance.readyToCapture =false;
        instance.autoFocusBusy=false;

        instance.focusMoving=false;
        instance.encodeNanos=0;
        instance.steady =true;
        instance.inclineOk =true;
        instance.stableFrames = 0;
        // -1 sentinels: computeDirection returns -1 until all three votes are real, and a
        // lockedDirection of -1 matches no direction.
        instance.lastAngles = new float[]{-1,-1,-1};
        instance.angleVotes = new int[]{-1, -1, -1};
        instance.directionLocked =false;
        instance.lockedDirection = -1;
        instance.lastDirection = -1;
        instance.retryCount = 3;
        instance.initialized =false;
        instance.directionReported =false;

        instance.previewWidth = CameraManager.getInstance().current.previewSize.width;
        instance.previewHeight = CameraManager.getInstance().current.previewSize.height;

        // Only the preview's long side is padded, by its excess over the smaller screen side.
        // Example: a 1280x720 preview on a 720x1280 screen gives widthPadding 1280-720=560 and
        // heightPadding 0.
        int widthPadding=0,heightPadding=0;
        if(instance.previewWidth > instance.previewHeight){
            widthPadding = instance.previewWidth - Math.min(instance.smallSide,instance.largeSide);
        } else{
            heightPadding = instance.previewHeight - Math.min(instance.smallSide,instance.largeSide);
        }

        // A frequency preference of 0 gives 0.5; any other value gives 0.25.
        float baseAngle = (ContextPrefs.instance.getFrequency() == 0) ? 0.5F : 0.25F;
        instance.session = new GifCreator(ContextPrefs.getInstance(context).getMode(), instance.orientation.pitch, baseAngle, instance.context,forwardFacing);
        // The crop flag is true for aspect ratio preference 0; the last flag is true for quality
        // preference 0.
        instance.session.setCrop((ContextPrefs.instance.getAspectRatio() == 0), widthPadding, heightPadding, ContextPrefs.instance.getQuality() == 0);
        instance.session.lastTime=System.nanoTime();
        instance.session.rotation=displayRotation;

        // May start an autofocus, which clears focused until AutoFocusListener reports success.
        updateFocusState();

        // Set only after session exists, since onSensorTick and finishSession use session only in
        // this state.
        instance.captureState = STATE_SELECTED;
        instance.listener.onCaptureStarted();
    }

    /**
     * Modes 1 and 2 request autofocus when it is supported. Mode 3 does so only without touch
     * focus. Every other case just sets focused, which requestAutoFocus clears.
     */
    private void updateFocusState() {
        if(session.mode == 1 || session.mode == 2){
            if(autoFocusSupported) {
                requestAutoFocus(CameraManager.getInstance().current.camera, true,"auto");
            } else {
                focused =true;
            }
        } else if(session.mode == 3) {
            if(!touchFocus && autoFocusSupported){
                requestAutoFocus(CameraManager.getInstance().current.camera, true,"auto");
            } else{
                if(!touchFocus){
                    focused =true;
                }
            }
        } else{
            focused =true;
        }
    }

    /**
     * Codes 0, 1 and 2 give an empty text when the session was kept and "Too short." otherwise.
     * Code 3 names a jerk movement. Any unlisted code falls back to the interruption text.
     */
    private String getResultMessage(int resultCode, boolean saved) {
        String message;
        switch(resultCode){
            case CODE_WRONG_DIRECTION_ALT:
                message = "Phone was moving in wrong direction. Tip: Make sure right mode is selected.\n";
                break;
            case CODE_SUCCESS:
                message = "Nice shoot.\n";
                break;
            case 0:
            case 1:
            case 2:
                if(saved){
                    message = "";
                } else {
                    message = "Too short.";
                }
                break;
            case CODE_INCLINE:
                message = "Phone inclined bit too much.\n";
                break;
            case CODE_TOO_FAST:
                message = "Phone moved too fast.\n";
                break;
            case CODE_WRONG_DIRECTION:
                message = "Phone was moving in wrong direction. Tip: Make sure right mode is selected.\n";
                break;
            case CODE_TILT:
                message = "Phone tilted bit too much.\n";
                break;
            case CODE_INTERRUPTED:
                message = "Session interrupted.\n";
                break;
            case CODE_NO_DIRECTION:
                message = "Unable to determine direction.\n";
                break;
            case 3:
                message = "A jerk movement was noticed.\n";
                break;
            default:
                message = "Session interrupted.\n";
        }
        return message;
    }

    private void showToast(String message) {
        uiHandler.post(new ToastMessageTask(this,message));
    }

    /**
     * Skips null or empty messages. The posted task reads pendingMessage at run time, so a later
     * write before it runs changes the shown text.
     */
    private void showPendingToast() {
        if(instance.pendingMessage != null && !instance.pendingMessage.equals("")) {
            instance.uiHandler.post(new PendingToastTask(this));
        }
    }

    public void finishSession(int endReason){
        if(listener == null || session == null) {
            return;
        }
        if(captureState != STATE_SELECTED) {
            return;
        }
        // Marked before any work, so any call arriving before captureState returns to IDLE stops
        // at the state check above.
        captureState = STATE_SUSPENDED;
        session.trimEdgeFrames();
        boolean isCompleteSession = false;
        // A session is complete with more than 11 slices after trimming, unless the reason is
        // CODE_NO_DIRECTION; 12 slices ending with CODE_TILT are still saved.
        if(session.session.countSlices()>(11) && endReason != CODE_NO_DIRECTION) {
            isCompleteSession = true;
        }
        if(!isCompleteSession) {
            //see if we can handle as single photo with multiple frames
            if(session.session.currentSegment.slices.size() >= 2) {
                for(int i = 0;i < session.session.currentSegment.slices.size();++i) {
                    float incline = session.session.currentSegment.slices.get(i).incline;
                    float tilt = session.session.currentSegment.slices.get(i).tilt;
                    float angle = session.session.currentSegment.slices.get(i).photoAngle;

                    checkframe:
                    for(int j = 0;j < session.session.currentSegment.slices.size();++j) {
                        float incline2 = session.session.currentSegment.slices.get(j).incline;
                        float tilt2 = session.session.currentSegment.slices.get(j).tilt;
                        float angle2 = session.session.currentSegment.slices.get(j).photoAngle;

                        if(  Math.abs(incline - incline2) < 1.5
                          && Math.abs(tilt - tilt2) < 1.5
                          && Math.abs(angle - angle2) <= 6
                          && Math.abs(angle - angle2) >= 2) {
                            session.keepOnly(session.session.currentSegment.slices.get(i), session.session.currentSegment.slices.get(j));
                            session.session.isSingleShot = true;
                            isCompleteSession = true;
                            break checkframe;
                        }
                    }
                    if(isCompleteSession) {
                        break;
                    }
                }
            }
        }

        // Full sessions that are kept get the reason text plus the gallery note, single shots get
        // a fixed still note, and discarded sessions get the reason text plus "Discarded.".
        // Example: CODE_SUCCESS with 12 slices gives "Nice shoot." followed by the gallery note.
        pendingMessage = (isCompleteSession) ? !session.session.isSingleShot ?
                getResultMessage(endReason, isCompleteSession) + "Saving to Grid3D gallery. May take a while in processing." : "Saving a 3D Still. Cover wider area for a 3D Reel."
                : (endReason == CODE_NO_DIRECTION) ? getResultMessage(endReason, isCompleteSession) + "Discarded." : getResultMessage(endReason, isCompleteSession) + "Discarded.";
        showPendingToast();
        // Clears the incline indicator.
        listener.onInclineChanged(INCLINE_NONE, true);

        // Stored before startSaving so the saved session carries its end reason and locked
        // direction.
        session.session.endTriggerType = endReason;
        session.session.direction = lockedDirection;
        captureState = STATE_SUSPENDED;
        // Zeroed so the next session's first tilt and incline checks come on its fifth tick.
        idleTicks=0;
        sampleTicks=0;
        // Stops acceleration events until beginSession registers again.
        unregisterSensor();
        if(isCompleteSession) {
            // Uses the JPEG quality read in onSessionPreparing and the shared worker slots.
            session.startSaving(jpegQuality, workers);
            ContextPrefs.instance.recordSaved(session.mode);
        } else{
            ContextPrefs.instance.recordDiscarded();
        }
        // Focus is reset only while a current session still previews; otherwise the camera keeps
        // its last mode.
        if(CameraManager.getInstance().current != null){
            if(CameraManager.getInstance().current.state == CameraSession.STATE_PREVIEWING){
                // Restores preview focus after capture, on a camera that is still previewing.
                // Continuous-picture is preferred, then auto, then fixed.
                if(continuousFocusSupported){
                    CameraManager.getInstance().current.camera.cancelAutoFocus();
                    setFocusMode(CameraManager.getInstance().current.camera,"continuous-picture");
                } else if(autoFocusSupported) {
                    CameraManager.getInstance().current.camera.cancelAutoFocus();
                    setFocusMode(CameraManager.getInstance().current.camera,"auto");
                } else if(fixedFocusSupported) {
                    setFocusMode(CameraManager.getInstance().current.camera,"fixed");
                }
                if(autoFocusSupported){
                    CameraManager.getInstance().current.camera.setAutoFocusMoveCallback(new FocusMoveListener(this));
                }
            }
        }
        // The count is taken after trimming and any single-shot selection.
        listener.onSegmentFinished(isCompleteSession, session.session.countSlices(), endReason);
        // Reaching IDLE lets onSensorTick resume its idle-only tilt checks.
        captureState = STATE_IDLE;
    }

    /**
     * Refreshes the angles from rotationMatrix each tick. During a session, tilt and incline are
     * checked every 5th tick; while idle, only tilt is checked, every 10th tick. readyToCapture
     * latches true and is reset only by beginSession.
     */
    public void onSensorTick() {
        if(listener!= null) {
            orientation.update(instance.rotationMatrix);
            if(captureState == STATE_SELECTED) {
                if(CameraManager.getInstance().current.previewing &&
                        !instance.readyToCapture && session.isFarEnough(orientation.normalizedRoll)) {
                    instance.readyToCapture = true;
                }
                instance.sampleTicks++;
                if(instance.sampleTicks %sampleInterval == 0){
                    updateTilt();
                    updateIncline();
                }
            } else if(captureState == STATE_IDLE){
                instance.idleTicks++;
                if(instance.idleTicks %idleInterval == 0){
                    updateTilt();
                }
            }
        }
    }

    /**
     * Always returns true before a direction is locked. After locking, up to 3 consecutive
     * mismatches are tolerated; the 4th returns false, and any match refills the allowance. A
     * missing vote (-1) counts as a mismatch, since a locked direction is always LEFT or RIGHT.
     */
    boolean tryAdvance() {
        boolean shouldStop;
        int now;
        if(directionLocked){
            now = computeDirection();
            shouldStop = now != lockedDirection;
            if(shouldStop){
                if(retryCount>0) {
                    retryCount--;
                    return true;
                }
                return false;

            }
            retryCount = 3;
        }
        return true;
    }

    // Majority of the last three votes; -1 while any vote is still missing.
    private int computeDirection() {
        // Votes other than LEFT and RIGHT count for neither side. A tie yields RIGHT normally and
        // LEFT in the swapped mode. E.g. votes LEFT, LEFT, RIGHT give LEFT normally and RIGHT
        // in mode 2 with the back camera.
        int rightVotes = 0, leftVotes = 0, result;
        for(int i=0;i<3;i++){
            if(angleVotes[i]==-1) return -1;
            if(angleVotes[i] == DIRECTION_LEFT){
                leftVotes++;
                continue;}
            if(angleVotes[i] == DIRECTION_RIGHT){
                rightVotes++; continue;}
        }
        boolean rightOpMode =  session.mode==2 && session.session.camFacingBack;

        result = !rightOpMode ? ((leftVotes> rightVotes)?DIRECTION_LEFT:DIRECTION_RIGHT) :((leftVotes> rightVotes)?DIRECTION_RIGHT:DIRECTION_LEFT);
        return result;
    }

    /**
     * Before locking, it reports the first valid majority once as unlocked. It locks when
     * stableFrames exceeds 5 and reports the locked direction; later calls change nothing. With a
     * valid majority and stableFrames exactly 5, neither branch runs.
     */
    void updateDirectionVote() {
        int dir = computeDirection();
        if(session.mode==2 && session.session.camFacingBack) {
        }

        if(dir==-1 || stableFrames<4+1){
            if(!directionReported && dir!=-1){
                listener.onDirectionChanged(dir,false);
                directionReported=true;
            }
        } else if(!directionLocked && stableFrames>4+1){
        lockedDirection=dir;
        commitDirection();
        directionLocked = true;
        listener.onDirectionChanged(lockedDirection,true);
        }
    }

    private void commitDirection() {
        lastDirection = lockedDirection;
    }

    /**
     * A clockwiseDelta under 30 counts as RIGHT, else LEFT; mode 2 with the back camera swaps the
     * operands. Each mismatch against lockedDirection decrements the counter, and only a match
     * refills it to 45. Returns false once the counter reaches 0.
     */
    final boolean hasTimeLeft() {
        boolean canContinue=true;
        int currentDirection = 1;
        if(session.mode==2 && session.session.camFacingBack){
            currentDirection = com.galrovel.drig3d.camera.AngleUtils.clockwiseDelta(orientation.normalizedRoll,session.lastPosition )<30 ? DIRECTION_RIGHT:DIRECTION_LEFT;
        } else{
            // Example: a delta of 10 gives RIGHT and a delta of 200 gives LEFT. After locking
            // RIGHT, 45 LEFT readings in a row take the counter from 45 to 0 and end the run.
            currentDirection = com.galrovel.drig3d.camera.AngleUtils.clockwiseDelta(session.lastPosition,orientation.normalizedRoll)<30 ? DIRECTION_RIGHT:DIRECTION_LEFT;
        }
        if(currentDirection!=lockedDirection){
            timeoutCounter--;
        } else timeoutCounter=45;
        if(timeoutCounter<=0) {
            canContinue=false;
        }
        return canContinue;
    }

    /**
     * The buffer must be an NV21 frame of previewWidth x previewHeight. The frame is
     * added to the session before encoding, but its fileName is set only after the save completes.
     */
    final void encodeFrame(byte[] buffer, Camera refCamera, Slice frame, int frameIndex) {
        long start = System.nanoTime();
        session.addSample(frame);
        YuvImage imageData = new YuvImage(buffer, ImageFormat.NV21, previewWidth, previewHeight, null);
        Rect imageArea = new Rect(0, 0, previewWidth, previewHeight);
        ByteArrayOutputStream memoryStream = new ByteArrayOutputStream();
        // Uses the camera's current JPEG quality rather than the jpegQuality field, reading the
        // parameters once per frame.
        imageData.compressToJpeg(imageArea, refCamera.getParameters().getJpegQuality(), memoryStream);
        String fileName = session.storage.saveStream(memoryStream, frameIndex);
        // Total encoding time across the session; beginSession resets it to 0.
        encodeNanos += (System.nanoTime() - start);
        frame.fileName = fileName;
    }

    /**
     * Returns the first slot that is null or whose thread has ended, or -1 when all are alive.
     * This method does not fill or reserve the slot; the caller does.
     */
    synchronized int findFreeWorker(){
        for(int i=0;i<workers.length;i++) {
            if(workers[i]==null || !workers[i].isAlive()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The busy flag rejects overlapping requests until AutoFocusListener clears it. A null camera
     * falls back to the current session's camera.
     */
    void requestAutoFocus(Camera refCamera,boolean setFocusMode,String focusMode){
        if(autoFocusBusy) {
            return;
        }
        autoFocusBusy = true;
        if(refCamera==null) {
            refCamera=CameraManager.getInstance().current.camera;
        }
        // Cancels any running focus pass before changing mode or starting a new one.
        refCamera.cancelAutoFocus();
        if(setFocusMode) {
            setFocusMode(refCamera, focusMode);
        }
        // Cleared so focused stays false until the callback reports success.
        focused = false;
        refCamera.autoFocus(autoFocusCallback);
    }

    /**
     * Any exception from reading or writing the parameters is swallowed, leaving the camera's
     * focus mode as it was.
     */
    private void setFocusMode(Camera refCamera,String focusMode){
        try{
            Parameters focusParameters = refCamera.getParameters();
            if(focusParameters.getFocusMode()!=focusMode){
                focusParameters.setFocusMode(focusMode);
                refCamera.setParameters(focusParameters);
            }
        } catch (Exception ex){

        }
    }

    /**
     * angleStep results are compared against INCLINE_NONE, INCLINE_WARN
     * and INCLINE_MAX. The sign of degreeDiff gives the side flag. INCLINE_MAX ends the session
     * with CODE_INCLINE.
     */
    private void updateIncline() {
        if(captureState == STATE_SELECTED && listener != null) {
            int state = session.angleStep(orientation.pitch);
            // Negative when pitch exceeds session.baseAngle; e.g. a baseAngle of 0.5 and a pitch
            // of 3 give -2.5 and a side flag of true.
            float degreeDiff = session.baseAngle - orientation.pitch;
            if(state == INCLINE_NONE) {
                inclineOk = true;
                listener.onInclineChanged(INCLINE_NONE, true);
            } else if(state == INCLINE_WARN) {
                inclineOk = false;
                listener.onInclineChanged(INCLINE_WARN, degreeDiff < 0);
            } else if(state == INCLINE_MAX) {
                inclineOk = false;
                listener.onInclineChanged(INCLINE_MAX, degreeDiff < 0);
                if(captureState == STATE_SELECTED) {
                    finishSession(CODE_INCLINE);
                }
            }
        }
    }
    /**
     * Uses the absolute yaw. Up to 5 is steady and reports level 0. Above 5 up to TILT_LIMIT
     * reports level 5. Above TILT_LIMIT it reports level 12 and ends a selected session; yaw -13
     * gives onTiltChanged(12, false) and CODE_TILT. While idle it only updates the indicator.
     */
    private void updateTilt() {
        double absTilt = Math.abs(orientation.yaw);
        if(listener != null) {
            if(absTilt > 5) {
                steady = false;
                if(absTilt > TILT_LIMIT) {
                    listener.onTiltChanged(TILT_LIMIT, orientation.yaw > 0);
                    if(captureState == STATE_SELECTED) {
                        finishSession(CODE_TILT);
                    }
                } else {
                    listener.onTiltChanged(5, orientation.yaw > 0);
                }
            } else {
                steady = true;
                listener.onTiltChanged(STATE_IDLE, true);
            }
        }
    }

    private SensorManager getSensorManager() {
        if(sensorManager == null) {
            sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        }
        return sensorManager;
    }

    /**
     * Looks up the linear acceleration sensor once; a null result sets sensorLookupFailed so later
     * calls return null without asking again.
     */
    private Sensor getAccelerationSensor() {
        if(!sensorLookupFailed) {
            if(accelerationSensor == null) {
                accelerationSensor = getSensorManager().getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
                sensorLookupFailed = accelerationSensor == null;
            }
            return accelerationSensor;
        } else {
            return null;
        }
    }

    final AxisDetector getSensorState() {
        if(sensorState == null) {
            sensorState = new AxisDetector();
        }
        return sensorState;
    }

    /**
     * The AxisDetector is the registered listener; without a sensor nothing is registered and
     * active keeps its previous value.
     */
    private void registerSensor() {
        SensorManager manager = getSensorManager();
        Sensor sensor = getAccelerationSensor();
        if(sensor != null) {
            manager.registerListener(getSensorState(), sensor, SensorManager.SENSOR_DELAY_NORMAL);
            getSensorState().active = true;
        }
    }

    private void unregisterSensor() {
        SensorManager manager = getSensorManager();
        Sensor sensor = getAccelerationSensor();
        if(sensor != null) {
            manager.unregisterListener(getSensorState(), sensor);
            getSensorState().active = false;
        }

    }

    /**
     * Picks the smallest supported picture size covering the preview size; pickSize accepts either
     * orientation, so the side order does not matter.
     */
    private Size findBestSize(List<Size> sizeList, Size size) {
        return pickSize(sizeList, size.height, size.width);
    }

    /**
     * Also records the screen size and its small and large sides for beginSession. Example: a
     * 1080x1920 screen asks for sides 1080 and 960; a 1280x720 preview fails, while 1920x1080
     * qualifies.
     */
    private Size chooseSize(List<Size> sizeList) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        if(instance.screenWidth > instance.screenHeight) {
            smallSide = instance.screenHeight;
            largeSide = instance.screenWidth;
        } else {
            smallSide = instance.screenWidth;
            largeSide = instance.screenHeight;
        }
        Size pickedSize = pickSize(sizeList, smallSide, largeSide/2);
        // When nothing is picked, it reports the supported sizes and screen sides to ACRA as
        // custom data with a null exception, then returns null.
        if(pickedSize == null) {
            String error = "sizeList"+"==null: "+(sizeList==null);
            if(sizeList!=null) {
                int sizeCount = sizeList.size();
                error+="\n~"+"sizeList"+".size: "+sizeCount;
                for(int i=0;i<sizeCount;++i) {
                    Camera.Size iterateSize = sizeList.get(i);
                    error+="\n~ ___ " + iterateSize.width + " x " + iterateSize.height;
                }
            }
            error+="\n~"+"screenWidthInPixel: "+screenWidth;
            error+="\n~"+"screenHeightInPixel: "+screenHeight;
            error+="\n~"+"screenWidthInPixelRelative: "+smallSide;
            error+="\n~"+"screenHeightInPixelRelative: "+largeSide;
            error+="\n~"+"screenHeightInPixelRelative/2: "+(largeSide/2);
            try {
                ACRA.getErrorReporter().putCustomData("previewSizeFailure", error);
                ACRA.getErrorReporter().handleException(null);
            } catch(Exception e) {
            }
        }
        return pickedSize;
    }

    // Smallest size covering both sides; otherwise the largest size seen.
    private Size pickSize(List<Size> sizeList, int sideA, int sideB) {
        Size bestSize = null, fallback = null;
        // Starting ceiling for the best pixel count; a size with this many pixels or more is not
        // taken as a covering size.
        int fitSize = 95000000;
        int maxPixel = 0;
        float aspect = 0;
        for (Size size : sizeList) {
            int pixels = size.height*size.width;
            // Long side over short side, so it is at least 1.
            aspect = size.height>size.width ? ((float) size.height/size.width):((float) size.width/size.height);
            if(((size.height >= sideA && size.width >= sideB)
               || (size.height >=sideB && size.width>=sideA))
             && fitSize > pixels) {//capable
                    bestSize = size;
                    fitSize=pixels;
            }
            if(maxPixel < pixels && (aspect<1.6f || aspect>1.1f)) {
                fallback = size;
                maxPixel = pixels;
            }
        }
        // Used only when no size covered both sides.
        if(bestSize==null) {
            bestSize = fallback;
        }
        return bestSize;
    }

    @Override
    public void onSessionStarted(CameraSession session) {

    }

    @Override
    public void onSessionPreparing(CameraSession session) {
        ContextPrefs.getInstance(context).getMode();

        Parameters parameters = session.camera.getParameters();
        List<Size> sizeList = parameters.getSupportedPreviewSizes();
        // chooseSize also sets the screen fields that beginSession later uses for padding.
        session.previewSize = chooseSize(sizeList);
        session.pictureSize = findBestSize(parameters.getSupportedPictureSizes(), session.previewSize);
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation;
        // Unknown rotation values fall into the default branch with ROTATION_90 and give 90.
        switch(display.getRotation()) {
            default:
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            case Surface.ROTATION_0:
                rotation = 0;
        }

        // Example: a back camera mounted at 90 with the display at 0 gives 90; with the display at
        // 270 it gives -180, raised to 180. A front camera at 270 with the display at 0 gives
        // 270-180=90.
        int orientationAdjustment = session.cameraInfo.orientation - (session.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT?rotation + 180:rotation);
        if(orientationAdjustment < 0) {
            orientationAdjustment+=360;
        }
        displayRotation=orientationAdjustment;
        // Stores the Surface constant, not the degrees.
        lastRotation = display.getRotation();
        session.camera.setDisplayOrientation(displayRotation);
        parameters.setRotation(displayRotation);
        if(rotation%180==0 || session.cameraInfo.orientation%180!=0) {
            parameters.setPictureSize(session.pictureSize.width, session.pictureSize.height);
            parameters.setPreviewSize(session.previewSize.width, session.previewSize.height);
        } else{
            parameters.setPictureSize(session.pictureSize.width, session.pictureSize.height);
            parameters.setPreviewSize(session.previewSize.width, session.previewSize.height);
        }

        // Kept for startSaving when the finished session is saved.
        jpegQuality = parameters.getJpegQuality();
        LayoutParams layoutParams = (LayoutParams)session.surfaceView.getLayoutParams();
        int currentOrientation = this.context.getResources().getConfiguration().orientation;
        int baseSide;
        // Landscape fixes the width to captureWidthDp in pixels and scales the height by the
        // preview aspect; portrait swaps them. Example: a 200 px base, a 1920x1080 preview and
        // sensor orientation 90 give 1080/1920*200=112. Other configurations leave the params
        // untouched.
        if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //handled for LAND mode
            baseSide = (int)((float)Drig3DActivity.captureWidthDp * this.context.getResources().getDisplayMetrics().density);
            int heightRely = session.cameraInfo.orientation % 180 == 0?(int)(((float)session.previewSize.width / (float)session.previewSize.height) * (float)baseSide):(int)(((float)session.previewSize.height / (float)session.previewSize.width) * (float)baseSide);
            layoutParams.width = baseSide;
            layoutParams.height = heightRely;
        } else if(currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //handled for PORT mode
            baseSide = (int)((float)Drig3DActivity.captureWidthDp * this.context.getResources().getDisplayMetrics().density);
            int heightRely = session.cameraInfo.orientation % 180 == 0?(int)(((float)session.previewSize.width / (float)session.previewSize.height) * (float)baseSide):(int)(((float)session.previewSize.height / (float)session.previewSize.width) * (float)baseSide);
            layoutParams.height = baseSide;
            layoutParams.width = heightRely;
        }

        listener.onCaptureFrameSizeChanged(layoutParams.width, layoutParams.height);
        session.surfaceView.setLayoutParams(layoutParams);
        List<String> focusModes = session.camera.getParameters().getSupportedFocusModes();
        // Reset on each preparation, so in mode 3 updateFocusState requests autofocus when
        // supported or else sets focused.
        touchFocus = false;
        autoFocusSupported = focusModes.contains("auto");
        fixedFocusSupported = focusModes.contains("fixed");
        continuousFocusSupported = focusModes.contains("continuous-picture");
        // Continuous-picture is chosen only when auto is also supported; fixed is used only
        // without auto.
        if(autoFocusSupported) {
            if(continuousFocusSupported) {
                parameters.setFocusMode("continuous-picture");
            } else if(autoFocusSupported) {
                parameters.setFocusMode("auto");
            }
        } else if(fixedFocusSupported) {
            parameters.setFocusMode("fixed");
        }
        flashModes = parameters.getSupportedFlashModes();
        // The first argument is true only when torch is among the supported flash modes.
        if(flashModes!=null && !flashModes.isEmpty()) {
            if(flashModes.contains("torch")) {
                listener.onCameraConfigured(true, parameters.getFocusMode());
            } else{
                listener.onCameraConfigured(false, parameters.getFocusMode());
            }
        } else{
            listener.onCameraConfigured(false, parameters.getFocusMode());
        }

        boolean useFlash = ContextPrefs.instance.isFlashEnabled();
        parameters.setFlashMode(useFlash ? getFlashMode() : "off");
        parameters.getSupportedFocusModes();
        CameraManager.getInstance().current.camera.setPreviewCallback(previewCallback);
        // All the parameter edits above take effect here in one call; setDisplayOrientation was
        // already applied directly.
        session.camera.setParameters(parameters);
    }

    /**
     * Returns "torch" only when it is listed; every other case yields "off".
     */
    private String getFlashMode() {
        if(flashModes != null) {
            if(flashModes.contains("torch")) {
                return "torch";
            }

            if(flashModes.contains("on")) {
                return "off";
            }
        }

        return "off";
    }

    public void openCamera(CameraPreviewSurfaceView surfaceView, CameraSessionListener listener) {
        boolean backCamera = ContextPrefs.instance.isBackCamera();
        // Passes this object as the session callback so onSessionPreparing configures the opened
        // camera.
        CameraManager.getInstance().open(backCamera, surfaceView, this, listener);
    }

    public void toggleFlash() {
        // Parameters change only after stopPreview returns true, and the preview restarts
        // afterwards; otherwise nothing changes.
        if(CameraManager.getInstance().current.stopPreview()) {
            boolean useFlash = ContextPrefs.instance.isFlashEnabled();
            CameraSession session = CameraManager.getInstance().current;
            Parameters parameters = session.camera.getParameters();
            String flashMode = ContextPrefs.instance.isFlashEnabled()?getFlashMode():"off";
            parameters.setFlashMode(useFlash?flashMode:"off");
            session.camera.setParameters(parameters);
            session.startPreview();
        }
    }

    /**
     * Passing null stops the callbacks that return early without a listener.
     */
    public void setListener(CaptureListener listener){
        this.listener=listener;
    }
}
