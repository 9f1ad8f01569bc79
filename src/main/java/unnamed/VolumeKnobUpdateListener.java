/*
 * Handles rotation of the volume knob. It converts the knob fraction into an integer volume. Only
 * when that differs from volumeLevel does it send the volume to the service, vibrate and update
 * the label. On every call it then enables balance by angle and moves the volume arc, balance knob
 * and volume knob to the new angle.
 */
package unnamed;

import android.os.RemoteException;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.EQService;
import app.soft.inc.equalizer.RotatView;

public class VolumeKnobUpdateListener implements DegreeListener {

    final EQActivity activity;

    public VolumeKnobUpdateListener(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDegreeChanged(float degrees) {
        try {
            // Volume is the knob fraction times maxVolume, truncated. With a maximum of 10, 0.55
            // gives 5.
            int volume = (int) (EQActivity.getVolumeKnob(activity).getDeta_degree() * (EQService.maxVolume));
            // Comparing with the stored level keeps small movements inside one volume step from
            // resending or vibrating.
            if(activity.volumeLevel != volume) {
                if(EQActivity.getEqualizerService(activity) != null)
                    EQActivity.getEqualizerService(activity).setVolume(volume);
                if(EQActivity.isVibrationEnabled(activity)) activity.vibrator.vibrate(new long[]{0, 15}, -1);

                EQActivity.getLabelText(activity).setText(volume + "");

                activity.volumeLevel = volume;
            }

            // Balance is enabled only strictly above startDegree, so at the start angle it is
            // disabled, the same as VolumeChangeReceiver at zero volume.
            if(degrees > RotatView.startDegree) {
                EQActivity.getBalanceKnob(activity).setEnabled(true);
            } else {
                EQActivity.getBalanceKnob(activity).setEnabled(false);
            }

            // The volume knob is set to the incoming angle as well, which keeps all three views on
            // the same value.
            activity.volumeArc.setDegree(degrees);
            EQActivity.getBalanceKnob(activity).setDegree(degrees);
            EQActivity.getVolumeKnob(activity).setDegree(degrees);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
