package com.galrovel.drig3d.camera;

import android.os.SystemClock;

/**
 * Process-wide flags and timers shared by the screens: debug switches, test ads, the
 * purchase prompts already shown in this process, and the interstitial hold-off.
 */
public class AdConfig {

    public static final boolean DEBUG = false;

    public static boolean debugMode = false;
    public static boolean debugEnabled = false;
    public static boolean debugOverlay = false;
    public static boolean debugAdsDisabled = false;

    public static boolean focusToastEnabled = false;
    public static boolean focusModeLogged = false;
    public static boolean statusReportsEnabled = false;
    public static boolean startupLogged = false;

    public static boolean noAdsPromptShown = false;
    public static boolean premiumPromptShown = false;
    public static boolean supporterPromptShown = false;

    public static boolean testAdsEnabled = false;
    public static String testDeviceId = "";

    // uptimeMillis before which no interstitial shows (set for half an hour when one opens)
    public static long nextAdTime = 0L;
    public static long lastInterstitialTime = 0L;

    // set while a GIF is being written, so that a second request waits for it
    public static boolean gifBusy = false;

    public static boolean shouldShowInterstitial() {
        return SystemClock.uptimeMillis() >= nextAdTime;
    }
}
