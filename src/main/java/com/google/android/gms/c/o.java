/*
 * Holds one compile-time int constant, gtm_analytics.
 */
package com.google.android.gms.c;

public final class o {
    public static final int gtm_analytics = 2131230721;
}
