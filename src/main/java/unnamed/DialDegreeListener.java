/*
 * Follows the reverb knob as it turns. It turns the knob's getDeta_degree value into a step number
 * and vibrates when the step changes. It also sends a scaled strength to the service's
 * virtualizer, copies the knob angle onto the gain arc, and vibrates again at angles divisible by
 * 22.
 */
package unnamed;

import android.os.RemoteException;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.EQService;

public class DialDegreeListener implements DegreeListener {
    final EQActivity activity;

    public DialDegreeListener(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDegreeChanged(float degree) {
        try {
            // Truncates toward zero, so a value of 0.5 gives step 6; reverbStep holds the last
            // step, so only a change of step vibrates.
            int step = (int) (EQActivity.getReverbKnob(this.activity).getDeta_degree() * 12.0f);
            if (this.activity.reverbStep != step) {
                if (EQActivity.isVibrationEnabled(this.activity)) {
                    this.activity.vibrator.vibrate(new long[]{0, 15}, -1);
                }
                this.activity.reverbStep = step;
            }
            // The service level is the same knob value scaled by EQService.maxReverb and
            // truncated toward zero.
            if (EQActivity.getEqualizerService(this.activity) != null)
                EQActivity.getEqualizerService(this.activity).setVirtualizerStrength((int) (EQActivity.getReverbKnob(this.activity).getDeta_degree() * EQService.maxReverb));
            this.activity.gainArc.setDegree(EQActivity.getReverbKnob(this.activity).getDegree());
            // The angle is truncated first: 44.9 gives 44 and vibrates, while 45 does not.
            if (((int) EQActivity.getReverbKnob(this.activity).getDegree()) % 22 == 0 && EQActivity.isVibrationEnabled(this.activity)) {
                this.activity.vibrator.vibrate(new long[]{0, 15}, -1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
