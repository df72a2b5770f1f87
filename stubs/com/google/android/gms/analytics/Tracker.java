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

    /** Nothing here depends on the session timeout. */
    public void setSessionTimeout(long seconds) {
    }

    /** A reporting setting; nothing is reported either way. */
    public void e(boolean enabled) {
    }

    /** A reporting setting; nothing is reported either way. */
    public void b(boolean enabled) {
    }

    /** Sets the screen name that the following hits carry. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit built by {@link HitBuilders}: it is kept in {@link #hits}. */
    public void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(hit);
        if (screenName != null) {
            kept.put("screen", screenName);
        }
        hits.add(kept);
    }
}
