// Stand-in for the ad network's banner view: no ad network is reachable here, so no banner ever fills
// and the view stays empty, taking no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * A second call just replaces the ID; the real AdView throws IllegalStateException.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No fill: the listener is never told of a loaded ad. */
    public void loadAd(AdRequest request) {
    }
}
