// Stand-in for Google Play services analytics: keeps every hit it is given, sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** The hits sent so far, oldest first; each carries the screen name set at the time, if any. */
    public final List<Map<String, String>> hits = new ArrayList<>();

    private String screenName;

    Tracker() {
    }

    /** A tracker setting; nothing here depends on it. */
    public void a(long setting) {
    }

    /** A reporting setting; nothing is reported either way. */
    public void e(boolean enabled) {
    }

    /** A reporting setting; nothing is reported either way. */
    public void b(boolean enabled) {
    }

    /** Sets the screen name that the following hits carry. */
    public void b(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit built by {@link m} or {@link q}: it is kept in {@link #hits}. */
    public void a(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(hit);
        if (screenName != null) {
            kept.put("screen", screenName);
        }
        hits.add(kept);
    }
}
