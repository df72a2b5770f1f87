// Stand-in for Google Play services analytics: the screen view hit builder; the tracker adds the screen name.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class q {

    /** Builds the hit. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", "screenview");
        return hit;
    }
}
