/*
 * Command receiver for the service. A "command" string extra selects one of four widget updaters,
 * each given the "appWidgetIds" array. Without a matching command, the intent action chooses
 * between toggling the effect on or off, posting the widget refresh task, and stopping. Stopping
 * broadcasts ACTION_FINISH, disables and releases the equalizer, bass boost and virtualizer
 * effects, and stops the service.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.soft.inc.equalizer.EQService;

public class WidgetCommandReceiver extends BroadcastReceiver {
    final EQService service;

    public WidgetCommandReceiver(EQService service) {
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {
        // The command extra is checked before the action, so a known command wins even if the
        // intent also carries an action.
        String command = intent.getStringExtra("command");
        int[] ids;
        if ("EQappwidgetupdate".equals(command)) {
            // The ids array is passed on as read, and is null when the extra is absent.
            ids = intent.getIntArrayExtra("appWidgetIds");
            EQService.getAppWidgetUpdater(service).update(service, ids);
        } else if ("EqSwitchappwidgetupdate".equals(command)) {
            ids = intent.getIntArrayExtra("appWidgetIds");
            EQService.getSwitchWidgetUpdater(service).update(service, ids);
        } else if ("EqSwitchappwidgetupdate2".equals(command)) {
            ids = intent.getIntArrayExtra("appWidgetIds");
            EQService.getSwitchWidgetUpdater2(service).update(service, ids);
        } else if ("visualizerappwidgetupdate".equals(command)) {
            ids = intent.getIntArrayExtra("appWidgetIds");
            EQService.getVisualizerWidgetUpdater(service).update(service, ids);
        } else if (EQService.ACTION_TOGGLE_PLAYBACK.equals(intent.getAction())) {

            // A set pendingToggle forces the effect on once and clears itself. Without it, the
            // call flips the current isActive state.
            if (EQService.pendingToggle) {
                service.setEnabled(true);
                EQService.pendingToggle = false;
            } else {
                if (EQService.isActive(service)) {
                    service.setEnabled(false);
                } else {
                    service.setEnabled(true);
                }
            }
        } else if (EQService.ACTION_MUSIC_STATE.equals(intent.getAction())) {
            // Posting the task starts its 88 ms refresh loop, which keeps running only while the
            // service is active and music plays.
            EQService.getHandler(service).post(EQService.getWidgetUpdateTask(service));
        }else if(EQService.ACTION_STOP_SERVICE.equals(intent.getAction())){
            // Finish is broadcast first so open activities close before the effects go away.
            service.getApplicationContext().sendBroadcast(new Intent(EQService.ACTION_FINISH));

            // Each effect is disabled, released and set to null, and guarded by a null check, so a
            // repeated stop skips effects already freed.
            if(EQService.getEqualizer(service) != null) {
                EQService.getEqualizer(service).setEnabled(false);
                EQService.getEqualizer(service).release();
                EQService.setEqualizer(service, null);
            }

            if(EQService.getBassBoost(service) != null) {
                EQService.getBassBoost(service).setEnabled(false);
                EQService.getBassBoost(service).release();
                EQService.setBassBoost(service, null);
            }

            if(EQService.getVirtualizer(service) != null) {
                EQService.getVirtualizer(service).setEnabled(false);
                EQService.getVirtualizer(service).release();
                EQService.setVirtualizer(service, null);
            }

            service.stopSelf();
        }
    }
}
