/*
 * Applies a band slider's position to the equalizer service and keeps the preset label in step
 * with it. Each progress change is offset by 15 and set as this band's level. Unless the activity
 * is muted, the five levels read back from the service are then compared with each preset to set
 * the label text, EQService.currentPresetName and the activity's showPresetHeader flag. Finally
 * the band's value text is rewritten and, if enabled, a short vibration plays.
 */
package unnamed;

import android.os.RemoteException;
import android.widget.SeekBar;
import android.widget.TextView;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.EQService;
import app.soft.inc.equalizer.R;

public class BandSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EQActivity activity;
    /**
     * Selects both the service band that is set and the entry of valueViews that is rewritten, so
     * it must be a valid index into that array.
     */
    final int index;
    final TextView[] valueViews;

    public BandSeekListener(EQActivity activity, int index, TextView[] valueViews) {
        this.activity = activity;
        this.index = index;
        this.valueViews = valueViews;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (EQActivity.getEqualizerService(this.activity) != null) {
                // Slider position maps to a level by subtracting 15: progress 15 gives 0, progress
                // 20 gives 5 and progress 0 gives -15.
                EQActivity.getEqualizerService(this.activity).setBandLevel(this.index, progress - 15);
                if (!this.activity.muted) {
                    // show the matching preset name, or the custom label when no preset matches
                    for (int position = 0; position < EQActivity.getPresets(this.activity).size(); position++) {
                        // A preset matches only when all five service levels equal its stored
                        // values; the first match wins and break ends the scan.
                        if (EQActivity.getEqualizerService(this.activity).getBandLevel(0) == EQActivity.getPresets(this.activity).get(position).getFirstValue() && EQActivity.getEqualizerService(this.activity).getBandLevel(1) == EQActivity.getPresets(this.activity).get(position).getSecondValue() && EQActivity.getEqualizerService(this.activity).getBandLevel(2) == EQActivity.getPresets(this.activity).get(position).getThirdValue() && EQActivity.getEqualizerService(this.activity).getBandLevel(3) == EQActivity.getPresets(this.activity).get(position).getFourthValue() && EQActivity.getEqualizerService(this.activity).getBandLevel(4) == EQActivity.getPresets(this.activity).get(position).getFifthValue()) {
                            EQActivity.getPresetText(this.activity).setText(EQActivity.getPresets(this.activity).get(position).getTitle());
                            EQService.currentPresetName = EQActivity.getPresets(this.activity).get(position).getTitle();
                            if (EQActivity.getEqualizerService(this.activity) != null) {
                                EQActivity.getEqualizerService(this.activity).setBassBoostEnabled(true);
                            }
                            this.activity.showPresetHeader = false;
                            break;
                        } else if (EQService.customMode) {
                            // Runs for each non-matching preset met before a match, so a later
                            // match still overwrites this label; with customMode off and no match,
                            // the label keeps its earlier text.
                            EQActivity.getPresetText(this.activity).setText(R.string.preset_cust);
                            EQService.currentPresetName = this.activity.getString(R.string.preset_cust);
                            if (EQActivity.getEqualizerService(this.activity) != null) {
                                EQActivity.getEqualizerService(this.activity).setBassBoostEnabled(true);
                            }
                            this.activity.showPresetHeader = true;
                        }
                    }
                }
            }
            // Value text updates even when the service is null.
            this.valueViews[this.index].setText("" + (progress - 15));
            if (EQActivity.isVibrationEnabled(this.activity)) {
                // Pattern {0, 15} with repeat -1 buzzes once for 15 ms with no delay.
                this.activity.vibrator.vibrate(new long[]{0, 15}, -1);
            }
        } catch (RemoteException e) {
            // A RemoteException from any service call ends up here, which skips the value text and
            // vibration for this change.
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
