/*
 * Handles rotation of the bass knob. It quantizes the knob fraction into steps of one twelfth and
 * vibrates once per step change. It also sends the bass strength to the service when one is bound,
 * mirrors the knob angle onto trebleArc, and vibrates again on certain angles.
 */
package unnamed;

import android.os.RemoteException;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.EQService;

public class KnobVibrationListener implements DegreeListener {

    final EQActivity activity;

    public KnobVibrationListener(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDegreeChanged(float degrees) {
        try {
            // The step is the fraction times 12, truncated: a fraction of 0.5 gives step 6.
            // Vibration and the bassStep update happen only when this number changes.
            int step = (int) (EQActivity.getBassKnob(activity).getDeta_degree() * 12);
            if (activity.bassStep != step) {
                if (EQActivity.isVibrationEnabled(activity)) {
                    activity.vibrator.vibrate(new long[]{0, 15}, -1);
                }
                activity.bassStep = step;
            }
            // Bass sent to the service is the fraction times maxBass, truncated.
            if (EQActivity.getEqualizerService(activity) != null)
                EQActivity.getEqualizerService(activity).setBassBoostStrength((int) (EQActivity.getBassKnob(activity).getDeta_degree() * EQService.maxBass));
            activity.trebleArc.setDegree(EQActivity.getBassKnob(activity).getDegree());
            // A second vibration fires when the truncated degree is a multiple of 22, for example
            // 44.9 becomes 44. It fires independently of the step check above, so one call can
            // vibrate twice.
            if ((int) EQActivity.getBassKnob(activity).getDegree() % 22 == 0 && EQActivity.isVibrationEnabled(activity)) activity.vibrator.vibrate(new long[]{0, 15}, -1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
