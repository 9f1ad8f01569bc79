/*
 * Receiver for the system volume change broadcast. It reads the volume from the bound service and
 * moves the volume knob, balance knob and volume arc to the matching angle, or pins them at the
 * start angle with balance disabled when the volume is zero. Then it updates the label and
 * volumeLevel.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.EQService;
import app.soft.inc.equalizer.RotatView;

public class VolumeChangeReceiver extends BroadcastReceiver {
    final EQActivity activity;

    private VolumeChangeReceiver(EQActivity activity) {
        this.activity = activity;
    }

    /**
     * The access argument is ignored; it only gives this public constructor a signature of its
     * own.
     */
    public VolumeChangeReceiver(EQActivity activity, EQActivityAccess access) {
        this(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
            try {
                // With no service bound, nothing is updated, not even the label.
                if (EQActivity.getEqualizerService(activity) == null) return;

                float volume = EQActivity.getEqualizerService(activity).getVolume();
                // Degree = volume / maxVolume * degreeRange + startDegree, using float division.
                // Half volume gives startDegree plus half of degreeRange.
                if (volume > 0.0f) {
                    // Full volume gives startDegree plus the whole degreeRange.
                    EQActivity.getVolumeKnob(activity)
                            .setDegree(((volume / EQService.maxVolume) * RotatView.degreeRange) + RotatView.startDegree);

                    EQActivity.getBalanceKnob(activity)
                            .setDegree(((volume / EQService.maxVolume) * RotatView.degreeRange) + RotatView.startDegree);

                    activity.volumeArc
                            .setDegree(((volume / EQService.maxVolume) * RotatView.degreeRange) + RotatView.startDegree);

                    EQActivity.getBalanceKnob(activity).setEnabled(true);
                } else {
                    // At zero volume everything is pinned to startDegree and balance is disabled,
                    // matching VolumeKnobUpdateListener.
                    EQActivity.getVolumeKnob(activity).setDegree(RotatView.startDegree);
                    activity.volumeArc.setDegree(RotatView.startDegree);

                    EQActivity.getBalanceKnob(activity).setDegree(RotatView.startDegree);
                    EQActivity.getBalanceKnob(activity).setEnabled(false);
                }

                // The label shows the truncated volume. Storing it in volumeLevel lets
                // VolumeKnobUpdateListener, which compares against that field, skip sending the
                // same value back to the service.
                EQActivity.getLabelText(activity).setText(((int) volume) + "");
                activity.volumeLevel = volume;

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
