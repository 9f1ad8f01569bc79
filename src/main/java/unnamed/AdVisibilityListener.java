/*
 * Makes the ad container visible once an ad finishes loading, from the ad load callback; until
 * then the layout keeps whatever visibility it was given.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import app.soft.inc.equalizer.SettingsActivity;

import com.google.android.gms.ads.AdListener;

public class AdVisibilityListener extends AdListener {

    final SettingsActivity activity;
    final LinearLayout adLayout;

    public AdVisibilityListener(SettingsActivity activity, LinearLayout adLayout) {
    this.activity = activity;
        this.adLayout = adLayout;
    }

    @Override
    public void onAdLoaded() {
        adLayout.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }

}
