/*
 * Holds one compile-time int constant, google_play_services_version.
 */
package com.google.android.gms.c;

public final class n {
    public static final int google_play_services_version = 2131623939;
}
