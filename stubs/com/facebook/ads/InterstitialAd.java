// Stand-in for Facebook Audience Network's interstitial (the ad service is not rebuilt): there is
// no network, so it counts as loaded once loadAd was called, and show() displays nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Loaded at once, unlike the real asynchronous load.
     */
    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
    }
}
