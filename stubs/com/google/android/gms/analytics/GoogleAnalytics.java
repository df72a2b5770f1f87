// Stand-in for Google Play services analytics: hands out trackers that keep their hits and send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** A tracker for the given property id. */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }

    /** A reporting switch; nothing is reported either way. */
    public void a(boolean enabled) {
    }
}
