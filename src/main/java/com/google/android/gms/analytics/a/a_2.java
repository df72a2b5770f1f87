/*
 * Collects product fields as string key/value pairs in a map, with each public setter converting
 * its argument to a string under a fixed short key and returning this for chaining. g copies the
 * pairs into a new map with a prefix on every key, and toString formats the map through xo.a.
 */
package com.google.android.gms.analytics.a;

import com.google.android.gms.analytics.am;
import com.google.android.gms.common.internal.bb;
import com.google.android.gms.internal.xo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class a_2 {
    /**
     * Setting the same key twice replaces the earlier value, since every setter ends in a put.
     */
    Map a = new HashMap<>();

    public a_2 a(double d) {
        a("pr", Double.toString(d));
        return this;
    }

    public a_2 a(int i) {
        a("ps", Integer.toString(i));
        return this;
    }

    /**
     * The key is computed from index by am.m, not fixed like the other setters' keys.
     */
    public a_2 a(int index, int value) {
        a(am.m(index), Integer.toString(value));
        return this;
    }

    public a_2 a(int index, String value) {
        a(am.l(index), value);
        return this;
    }

    public a_2 a(String s) {
        a("id", s);
        return this;
    }

    /**
     * Only name is checked, through bb.a; value is stored as given, and HashMap accepts null
     * values.
     */
    void a(String name, String value) {
        bb.a((Object) name, "Name should be non-null");
        a.put(name, value);
    }

    public a_2 b(int i) {
        a("qt", Integer.toString(i));
        return this;
    }

    public a_2 b(String s) {
        a("nm", s);
        return this;
    }

    public a_2 c(String s) {
        a("br", s);
        return this;
    }

    public a_2 d(String s) {
        a("ca", s);
        return this;
    }

    public a_2 e(String s) {
        a("va", s);
        return this;
    }

    public a_2 f(String s) {
        a("cc", s);
        return this;
    }

    // Copies the parameters with every key prefixed.
    public Map g(String prefix) {
        Map map = new HashMap<>();
        // With prefix "a1", an entry "nm" → "X" becomes "a1nm" → "X" in the new map, while the
        // source map is left unchanged.
        for (Map.Entry entry : (Set<Map.Entry>) a.entrySet()) {
            map.put(prefix + (String) entry.getKey(), entry.getValue());
        }
        return map;
    }

    @Override
    public String toString() {
        return xo.a(a);
    }
}
