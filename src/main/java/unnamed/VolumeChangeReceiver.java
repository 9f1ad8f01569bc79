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
     * The second argument is ignored.
     */
    public VolumeChangeReceiver(EQActivity activity, EQActivityAccess access) {
        this(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reacts only to the system volume-changed broadcast.
        if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
            try {
                // No service is bound, so there is nothing to read.
                if (EQActivity.getEqualizerService(activity) == null) return;

                float volume = EQActivity.getEqualizerService(activity).getVolume();
                // Degree = volume / MAX_VOLUME * DEGREE_RANGE + MIN_DEGREE, using float division.
                // Half volume gives MIN_DEGREE plus half of DEGREE_RANGE.
                if (volume > 0.0f) {
                    EQActivity.getVolumeKnobView(activity)
                            .setDegree(((volume / EQService.MAX_VOLUME) * RotatView.DEGREE_RANGE) + RotatView.MIN_DEGREE);

                    EQActivity.getBalanceKnobView(activity)
                            .setDegree(((volume / EQService.MAX_VOLUME) * RotatView.DEGREE_RANGE) + RotatView.MIN_DEGREE);

                    activity.volumeArc
                            .setDegree(((volume / EQService.MAX_VOLUME) * RotatView.DEGREE_RANGE) + RotatView.MIN_DEGREE);

                    EQActivity.getBalanceKnobView(activity).setEnabled(true);
                } else {
                    // At zero volume everything is pinned to MIN_DEGREE and balance is disabled,
                    // matching VolumeKnobUpdateListener.
                    EQActivity.getVolumeKnobView(activity).setDegree(RotatView.MIN_DEGREE);
                    activity.volumeArc.setDegree(RotatView.MIN_DEGREE);

                    EQActivity.getBalanceKnobView(activity).setDegree(RotatView.MIN_DEGREE);
                    EQActivity.getBalanceKnobView(activity).setEnabled(false);
                }

                // The label shows the truncated volume. volumeLevel keeps it for the knob
                // listener's change check.
                EQActivity.getLabelText(activity).setText(((int) volume) + "");
                activity.volumeLevel = volume;

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
