/*
 * Copies the whole equalizer state into the EQActivity views once the service connects. It stores
 * the interface, then sets the five band seek bars and labels and picks the preset label. It also
 * turns the volume, balance, bass and reverb knobs and their arcs, and greys or enables controls
 * by the service's active flag. Finally it links the visualizer, may show the fullscreen and
 * visualizer buttons, and cancels then starts the hide timer. Every value is read through the
 * service interface, and any exception part way through skips the remaining view updates.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.EQService;
import app.soft.inc.equalizer.R;
import app.soft.inc.equalizer.RotatView;

public class EqServiceSyncConnection implements ServiceConnection
{

    final EQActivity parent;

    /**
     * Instantiates a new Eq service sync connection.
     *
     * @param parent the parent
     */
    public EqServiceSyncConnection(final EQActivity parent)
    {
        this.parent = parent;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        EQActivity.setEqualizerService(parent, EqualizerStub.asInterface(service));
        if (EQActivity.getEqualizerService(parent) != null) // Check if the service is ready
        {
            // Cleared before any view work, so it stays false even if an update below throws.
            EQService.starting = false;
            try
            {
                // Each seek bar spans 0 to 30 and its progress is the band level plus 15, so
                // levels from -15 to 15 fill the bar: a level of -3 gives progress 12, and 0 sits
                // in the middle at 15.
                EQActivity.getBandSeekBar1(parent).setMax(30);
                EQActivity.getBandSeekBar2(parent).setMax(30);
                EQActivity.getBandSeekBar3(parent).setMax(30);
                EQActivity.getBandSeekBar4(parent).setMax(30);
                EQActivity.getBandSeekBar5(parent).setMax(30);

                EQActivity.getBandSeekBar1(parent).setProgress(EQActivity.getEqualizerService(parent).getBandLevel(0) + 15);
                EQActivity.getBandSeekBar2(parent).setProgress(EQActivity.getEqualizerService(parent).getBandLevel(1) + 15);
                EQActivity.getBandSeekBar3(parent).setProgress(EQActivity.getEqualizerService(parent).getBandLevel(2) + 15);
                EQActivity.getBandSeekBar4(parent).setProgress(EQActivity.getEqualizerService(parent).getBandLevel(3) + 15);
                EQActivity.getBandSeekBar5(parent).setProgress(EQActivity.getEqualizerService(parent).getBandLevel(4) + 15);

                // The five labels read bands[0] to bands[4]; a shorter array throws
                // ArrayIndexOutOfBoundsException, which the catch below prints, skipping every
                // later update.
                final String bands[] = EQActivity.getEqualizerService(parent).getBandNames();
                EQActivity.getBandLabel1(parent).setText(bands[0]);
                EQActivity.getBandLabel2(parent).setText(bands[1]);
                EQActivity.getBandLabel3(parent).setText(bands[2]);
                EQActivity.getBandLabel4(parent).setText(bands[3]);
                EQActivity.getBandLabel5(parent).setText(bands[4]);

                // Show the name of the preset matching the current band levels, or the custom label
                for (int i = 0; i < EQActivity.getPresets(parent).size(); i++)
                {
                    // A preset matches only when all five stored values equal the service's band
                    // levels. Each non-matching entry sets the custom label and shows the header,
                    // and a later match overwrites that and breaks. The label thus ends on the
                    // first matching preset, or on custom if none match. With an empty list the
                    // loop never runs and the label keeps its earlier text.
                    if (EQActivity.getEqualizerService(parent).getBandLevel(0) == EQActivity.getPresets(parent).get(i).getFirstValue()
                            && EQActivity.getEqualizerService(parent).getBandLevel(1) == EQActivity.getPresets(parent).get(i).getSecondValue()
                            && EQActivity.getEqualizerService(parent).getBandLevel(2) == EQActivity.getPresets(parent).get(i).getThirdValue()
                            && EQActivity.getEqualizerService(parent).getBandLevel(3) == EQActivity.getPresets(parent).get(i).getFourthValue()
                            && EQActivity.getEqualizerService(parent).getBandLevel(4) == EQActivity.getPresets(parent).get(i).getFifthValue())
                    {
                        EQActivity.getPresetText(parent).setText(EQActivity.getPresets(parent).get(i).getTitle());
                        EQService.currentPresetName = EQActivity.getPresets(parent).get(i).getTitle();
                        if(EQActivity.getEqualizerService(parent) != null)
                            EQActivity.getEqualizerService(parent).setBassBoostEnabled(true);
                        parent.showPresetHeader = false;
                        break;
                    }
                    else
                    {
                        EQActivity.getPresetText(parent).setText(R.string.preset_cust);
                        EQService.currentPresetName = parent.getString(R.string.preset_cust);
                        if(EQActivity.getEqualizerService(parent)!= null)
                            EQActivity.getEqualizerService(parent).setBassBoostEnabled(true);
                        parent.showPresetHeader = true;
                    }
                }


                // Knob angles are linear in the value, degree = value / max * degreeRange +
                // startDegree, so 0 points at startDegree and the maximum at startDegree +
                // degreeRange. A volume of half EQService.maxVolume puts the volume knob, the
                // balance knob and volumeArc halfway through their range.
                float volume = EQActivity.getEqualizerService(parent).getVolume();
                // A zero or negative volume parks the three dials at startDegree and disables only
                // the balance knob; the volume knob keeps whatever enabled state it had.
                if (volume > 0)
                {
                    EQActivity.getVolumeKnob(parent).setDegree((volume / EQService.maxVolume) * RotatView.degreeRange + RotatView.startDegree);
                    EQActivity.getBalanceKnob(parent).setDegree((volume / EQService.maxVolume) * RotatView.degreeRange + RotatView.startDegree);
                    parent.volumeArc.setDegree((volume / EQService.maxVolume) * RotatView.degreeRange + RotatView.startDegree);
                    EQActivity.getBalanceKnob(parent).setEnabled(true);
                    EQActivity.getVolumeKnob(parent).setEnabled(true);
                }
                else
                {
                    EQActivity.getVolumeKnob(parent).setDegree(RotatView.startDegree);
                    parent.volumeArc.setDegree(RotatView.startDegree);
                    EQActivity.getBalanceKnob(parent).setDegree(RotatView.startDegree);
                    EQActivity.getBalanceKnob(parent).setEnabled(false);
                }

                // The label shows the volume with its fraction cut off, so 7.9 reads as 7, while
                // volumeLevel keeps the full float.
                EQActivity.getLabelText(parent).setText((int) volume + "");
                parent.volumeLevel = volume;

                // Bass strength turns the bass knob and trebleArc with the same linear mapping,
                // scaled by EQService.maxBass.
                float bassStrength = EQActivity.getEqualizerService(parent).getBassBoostStrength();
                EQActivity.getBassKnob(parent).setDegree((bassStrength / EQService.maxBass) * RotatView.degreeRange + RotatView.startDegree);
                parent.trebleArc.setDegree((bassStrength / EQService.maxBass) * RotatView.degreeRange + RotatView.startDegree);
                parent.bassStep = (int) bassStrength / EQService.maxBass * 12;


                // Virtualizer strength turns the reverb knob and gainArc the same way, scaled by
                // EQService.maxReverb.
                float reverbStrength = EQActivity.getEqualizerService(parent).getVirtualizerStrength();
                EQActivity.getReverbKnob(parent).setDegree((reverbStrength / EQService.maxReverb) * RotatView.degreeRange + RotatView.startDegree);
                parent.gainArc.setDegree((reverbStrength / EQService.maxReverb) * RotatView.degreeRange + RotatView.startDegree);
                parent.reverbStep = (int) reverbStrength / EQService.maxReverb * 12;

                // When the service reports itself inactive, the band seek bars, preset label, both
                // knobs and the reverb text are disabled. Texts turn grey (82, 82, 82), the power
                // button shows its off image and both arcs switch to the off circle.
                if (!EQActivity.getEqualizerService(parent).isActive())
                {
                    EQActivity.getBandSeekBar1(parent).setEnabled(false);
                    EQActivity.getBandSeekBar2(parent).setEnabled(false);
                    EQActivity.getBandSeekBar3(parent).setEnabled(false);
                    EQActivity.getBandSeekBar4(parent).setEnabled(false);
                    EQActivity.getBandSeekBar5(parent).setEnabled(false);
                    EQActivity.getPresetText(parent).setEnabled(false);
                    EQActivity.getPowerButton(parent).setImageResource(R.drawable.offbut);
                    EQActivity.getReverbKnob(parent).setEnabled(false);
                    EQActivity.getBassKnob(parent).setEnabled(false);
                    EQActivity.getReverbText(parent).setEnabled(false);
                    EQActivity.getReverbText(parent).setTextColor(Color.rgb(82, 82, 82));
                    EQActivity.getBandValue1(parent).setTextColor(Color.rgb(82, 82, 82));
                    EQActivity.getBandValue2(parent).setTextColor(Color.rgb(82, 82, 82));
                    EQActivity.getBandValue3(parent).setTextColor(Color.rgb(82, 82, 82));
                    EQActivity.getBandValue4(parent).setTextColor(Color.rgb(82, 82, 82));
                    EQActivity.getBandValue5(parent).setTextColor(Color.rgb(82, 82, 82));
                    EQActivity.getPresetText(parent).setTextColor(Color.rgb(82, 82, 82));
                    parent.trebleArc.setImageResource(R.drawable.knotoffcircle);
                    parent.gainArc.setImageResource(R.drawable.knotoffcircle);
                }
                else
                {
                    // This branch re-enables the preset label, knobs and reverb text and restores
                    // light text colours; it leaves the band seek bars' enabled state as it is.
                    EQActivity.getPresetText(parent).setEnabled(true);
                    EQActivity.getPowerButton(parent).setImageResource(R.drawable.onbut);
                    EQActivity.getReverbKnob(parent).setEnabled(true);
                    EQActivity.getBassKnob(parent).setEnabled(true);
                    EQActivity.getReverbText(parent).setEnabled(true);
                    EQActivity.getReverbText(parent).setTextColor(Color.rgb(209, 209, 209));
                    EQActivity.getPresetText(parent).setTextColor(Color.rgb(209, 209, 209));
                    EQActivity.getBandValue1(parent).setTextColor(Color.rgb(255, 255, 255));
                    EQActivity.getBandValue2(parent).setTextColor(Color.rgb(255, 255, 255));
                    EQActivity.getBandValue3(parent).setTextColor(Color.rgb(255, 255, 255));
                    EQActivity.getBandValue4(parent).setTextColor(Color.rgb(255, 255, 255));
                    EQActivity.getBandValue5(parent).setTextColor(Color.rgb(255, 255, 255));
                    parent.trebleArc.setImageResource(R.drawable.knotcircle);
                    parent.gainArc.setImageResource(R.drawable.knotcircle);
                }


                // The static EQActivity.reverbEnabled flag decides whether the reverb text is laid
                // out at all, since GONE also frees the space it would take.
                if (EQActivity.reverbEnabled)
                    EQActivity.getReverbText(parent).setVisibility(View.VISIBLE);
                else
                    EQActivity.getReverbText(parent).setVisibility(View.GONE);
                // The visualizer is linked to session 0 before changeVisualizer runs.
                EQActivity.getVisualizerView(parent).link(0);
                parent.changeVisualizer(null);

                // The fullscreen and visualizer buttons are revealed only while the music play
                // button is GONE, and both run the same swing Animation instance.
                if (parent.musicPlayButton.getVisibility() == View.GONE)
                {
                    EQActivity.getFullscreenButton(parent).setVisibility(View.VISIBLE);
                    EQActivity.setControlsVisible(parent, true);
                    final Animation animation = AnimationUtils.loadAnimation(parent, R.anim.swing);
                    EQActivity.getFullscreenButton(parent).startAnimation(animation);
                    EQActivity.getVisualizerButton(parent).setVisibility(View.VISIBLE);
                    EQActivity.getVisualizerButton(parent).startAnimation(animation);
                }
                parent.cancelHideTimer();
                parent.startHideTimer();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Set after the try block, so ready becomes true even when an exception cut the view
            // updates short.
            EQService.ready = true;
        }

        else
            Toast.makeText(parent, "Connect to the service Erro, please try to restart the app.", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Clearing the stored interface makes callers that check for null, such as
        // PresetItemClickListener, skip service calls until the next connect.
        EQActivity.setEqualizerService(parent, null);
    }
}
