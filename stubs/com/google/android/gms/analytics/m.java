// Stand-in for Google Play services analytics: the event hit builder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class m {

    private final Map<String, String> hit = new HashMap<>();

    public m() {
        hit.put("type", "event");
    }

    public m(String category, String action) {
        this();
        a(category);
        b(action);
    }

    public m a(String category) {
        hit.put("category", category);
        return this;
    }

    public m b(String action) {
        hit.put("action", action);
        return this;
    }

    public m c(String label) {
        hit.put("label", label);
        return this;
    }

    public m a(long value) {
        hit.put("value", Long.toString(value));
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
