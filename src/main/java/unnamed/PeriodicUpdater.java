/*
 * Refreshes the activity's header views, then posts the activity's refresh runnable to its UI
 * handler ten seconds later. It reposts only while the activity is resumed, so the cycle stops
 * once the activity is not.
 */
package unnamed;

import app.soft.inc.equalizer.EQActivity;

public class PeriodicUpdater implements Runnable {
    final EQActivity activity;

    public PeriodicUpdater(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EqualizerHelper.refreshHeader(EQActivity.getTopBar(this.activity), EQActivity.getLogoImage(this.activity), EQActivity.getTitleText(this.activity));
        if (EQActivity.isResumed(this.activity)) {
            EQActivity.getUiHandler(this.activity).postDelayed(EQActivity.getRefreshRunnable(this.activity), 10000L);
        }
    }
}
