// Stand-in for Google Play services ads: the ad callbacks, which the stand-in ads never call.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
