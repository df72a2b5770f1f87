package com.galrovel.drig3d;

import android.app.Application;

import com.galrovel.drig3d.samples.SampleManager;
import com.galrovel.drig3d.storage.StorageManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * Crash reports are sent silently, as JSON over HTTPS PUT with basic auth.
 */
@ReportsCrashes(
        formUri = "https://reports.example/acra-reports/_design/acra-storage/_update/report",
        formUriBasicAuthLogin = "bug_in_app",
        formUriBasicAuthPassword = "YOUR_ACRA_PASSWORD",
        mode = ReportingInteractionMode.SILENT,
        httpMethod = HttpSender.Method.PUT,
        reportType = HttpSender.Type.JSON
)
public class Main extends Application {

    Tracker tracker = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialized first so crashes in the rest of onCreate are reported.
        ACRA.init(this);
        StorageManager core = new StorageManager(getApplicationContext());
        // Every process start empties the draft, studio and graphics dirs, so no temporary file
        // survives from an earlier run.
        core.clearDraftDir();
        core.clearStudioDir();
        core.clearGraphicsDir();

        SampleManager.getInstance(getApplicationContext(),this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Each low-memory callback reports one event with value 1.
        sendEvent("performance","memory","low",new Long(1L));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    /**
     * Created lazily on first use. synchronized so concurrent callers share one tracker.
     */
    synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            tracker = analytics.newTracker("UA-00000000-0");
            tracker.setSessionTimeout(600L);
            tracker.e(true);
            tracker.b(false);
            analytics.a(false);
        }
        return tracker;
    }

    /**
     * Shared Analytics tracker for recorded screens.
     * @param screenName - the name of the screen which will be displayed in report
     */
    public synchronized void sendScreenView(String screenName) {
        Tracker tracker = getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    /**
     * Shared Analytics tracker for recorded events
     * @param category - The event category.
     * @param action - The event action.
     * @param label - The event label, may be null.
     * @param value - The event value, may be null.
     */
    public synchronized void sendEvent(String category, String action, String label, Long value) {
        Tracker tracker = getTracker();
        HitBuilders.EventBuilder eventBuilder =
                new HitBuilders.EventBuilder(category, action);

        // label and value are optional; a null leaves that field unset.
        if(label!=null) eventBuilder.setLabel(label);
        if(value!=null) eventBuilder.setValue(value.longValue());

        tracker.send(eventBuilder.build());
    }

    /**
     * timingInMilliseconds must not be null, since it is unboxed.
     */
    synchronized void sendTiming(String category,String timingInCategory,String timingInName,Long timingInMilliseconds){
        Tracker t = getTracker();
        t.send(new HitBuilders.EventBuilder().setCategory(category).setValue(timingInMilliseconds.longValue()).setAction(timingInCategory).setLabel(timingInName).build());
    }




}
