// Stand-in for the ad network's full-screen ad: no ad network is reachable here, so loadAd never
// fills it. Only a test's own call to setLoaded marks it loaded; show() then reports it closed, as the
// network does once the user has closed the ad: on the main thread, after the caller returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    /**
     * The context is ignored.
     */
    public InterstitialAd(Context context) {
    }

    /**
     * A repeat call just replaces the ID; the real InterstitialAd throws IllegalStateException.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No fill. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** For tests only: stands for an ad that the network delivered. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        if (adListener != null)
            new Handler(Looper.getMainLooper()).post(adListener::onAdClosed);
    }
}
