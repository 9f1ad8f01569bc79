/*
 * Long press stops the equalizer. It sends ACTION_STOP_SERVICE to EQService through startService,
 * vibrates for 30 ms when vibration is on, finishes the activity and shows a toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.R;
import app.soft.inc.equalizer.EQService;

public class StopServiceLongClickListener implements View.OnLongClickListener {

    final EQActivity activity;

    public StopServiceLongClickListener(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.startService(new Intent(activity, EQService.class).setAction(EQService.ACTION_STOP_SERVICE));
        if (EQActivity.isVibrationEnabled(activity)) activity.vibrator.vibrate(new long[]{0, 30}, -1);
        activity.finish();
        Toast.makeText(activity, activity.getString(R.string.service_stopped), Toast.LENGTH_SHORT).show();
        // Returning false leaves the long click unconsumed, so the framework may still deliver a
        // normal click when the press ends.
        return false;
    }
}
