/*
 * Shows the gallery's interstitial as soon as an ad loads, and keeps the shared
 * AdConfig.nextAdTime gate, measured in SystemClock.uptimeMillis, up to date as ads open and
 * close.
 */
package com.galrovel.drig3d;

import android.os.SystemClock;

import com.galrovel.drig3d.camera.AdConfig;
import com.google.android.gms.ads.AdListener;

class GalleryAdListener extends AdListener {
    final GalleryActivity activity;

    GalleryAdListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.showInterstitialAd();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        // Example: an ad opened at uptime 1,000,000 sets the gate to 2,800,000, and a close at
        // 1,500,000 keeps that value; a gate already below the current uptime is raised to now.
        if (AdConfig.nextAdTime < SystemClock.uptimeMillis()) {
            // reset the cycle
            AdConfig.nextAdTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();

        // hold off the next ad for half an hour
        AdConfig.nextAdTime = SystemClock.uptimeMillis() + 30 * 60 * 1000;
    }
}
