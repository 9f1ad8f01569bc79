/*
 * Broadcast receiver that finishes the settings activity it was built with when an intent's action
 * equals EQService.ACTION_FINISH; other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.soft.inc.equalizer.EQService;
import app.soft.inc.equalizer.SettingsActivity;

public class ServiceStopReceiver extends BroadcastReceiver {

    final SettingsActivity activity;

    public ServiceStopReceiver(SettingsActivity activity){
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(EQService.ACTION_FINISH))
            activity.finish();
    }
}
