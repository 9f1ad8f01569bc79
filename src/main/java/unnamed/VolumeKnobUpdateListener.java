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
            // Volume is the knob fraction times MAX_VOLUME, truncated. With a maximum of 10, 0.55
            // gives 5.
            int volume = (int) (EQActivity.getVolumeKnobView(activity).getDeta_degree() * (EQService.MAX_VOLUME));
            // The service call, vibration and label update happen only when the whole volume step
            // changes, so small turns do not resend it.
            if(activity.volumeLevel != volume) {
                EQActivity.getEqualizerService(activity).setVolume(volume);
                if(EQActivity.isVibrationEnabled(activity)) activity.vibrator.vibrate(new long[]{0, 15}, -1);

                EQActivity.getLabelText(activity).setText(volume + "");

                activity.volumeLevel = volume;
            }

            // Balance is usable only above the minimum degree, that is, at any nonzero knob
            // position.
            if(degrees > RotatView.MIN_DEGREE) {
                EQActivity.getBalanceKnobView(activity).setEnabled(true);
            } else {
                EQActivity.getBalanceKnobView(activity).setEnabled(false);
            }

            // The arc and both knobs always show the same degree.
            activity.volumeArc.setDegree(degrees);
            EQActivity.getBalanceKnobView(activity).setDegree(degrees);
            EQActivity.getVolumeKnobView(activity).setDegree(degrees);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
