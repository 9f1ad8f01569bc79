/*
 * Runs the navigation that an ad was covering, once that ad closes. Which action runs depends on
 * the button stored in activity.pendingAdTarget: the EQ or back button animates the view flipper,
 * and the settings button opens SettingsActivity.
 */
package unnamed;

import android.content.Intent;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.SettingsActivity;

import com.google.android.gms.ads.AdListener;

public class AdClosedListener extends AdListener {

    final EQActivity activity;

    public AdClosedListener(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        // Buttons are compared by reference. A null target, or any other view, does nothing and
        // stays stored. Clearing the target after acting keeps a later ad close from repeating the
        // action.
        if(activity.pendingAdTarget == EQActivity.getEqButton(activity) || activity.pendingAdTarget == EQActivity.getBackButton(activity)) {
            EQActivity.animateViewFlipperOf(activity);
            activity.pendingAdTarget = null;
        }else if(activity.pendingAdTarget == EQActivity.getSettingsButton(activity)){
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            activity.pendingAdTarget = null;
        }

    }
}
