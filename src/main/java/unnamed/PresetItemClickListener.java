/*
 * Applies a preset chosen from the preset popup list. It shows the preset's title as the current
 * preset and closes the popup. It then sends each of the five stored band levels to the equalizer
 * service and mirrors each on the matching seek bar and value label. The activity's muted flag is
 * held true around the band updates and cleared both on success and on a RemoteException.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.EQService;

public class PresetItemClickListener implements AdapterView.OnItemClickListener
{
    final EQActivity parent;

    /**
     * Instantiates a new Preset item click listener.
     *
     * @param parent the parent
     */
    public PresetItemClickListener(final EQActivity parent)
    {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parentA, View view, final int position, long id)
    {
        // Before the service is bound there is nothing to apply the preset to.
        if (EQActivity.getEqualizerService(parent) == null)
            return;
        // muted stays true while the bands are applied, so the seek bars' listener matches no
        // preset meanwhile.
        parent.muted = true;

        EQActivity.getPresetText(parent).setText(EQActivity.getPresets(parent).get(position).getTitle());
        EQService.currentPresetName = EQActivity.getPresets(parent).get(position).getTitle();
        parent.showPresetHeader = false;
        // The popup is dismissed before any band level changes, and only if it is still showing.
        if (EQActivity.getPresetPopup(parent).isShowing())
            EQActivity.getPresetPopup(parent).dismiss();

        try
        {
            if (EQActivity.getEqualizerService(parent) != null)
                EQActivity.getEqualizerService(parent).setBassBoostEnabled(true);
            // The two arrays let band index i reach its seek bar and its value label together.
            final SeekBar seekBars[] = new SeekBar[]{
                    EQActivity.getBandSeekBar1(parent),
                    EQActivity.getBandSeekBar2(parent),
                    EQActivity.getBandSeekBar3(parent),
                    EQActivity.getBandSeekBar4(parent),
                    EQActivity.getBandSeekBar5(parent)
            };

            final TextView textView[] = new TextView[]{
                    EQActivity.getBandValue1(parent),
                    EQActivity.getBandValue2(parent),
                    EQActivity.getBandValue3(parent),
                    EQActivity.getBandValue4(parent),
                    EQActivity.getBandValue5(parent)
            };

            // Each band is sent to the service first, then shown; the seek bar gets level plus 15
            // to fit the 0 to 30 range set when the service connects. A stored 6 thus becomes
            // progress 21 while the label reads 6.
            EQActivity.getEqualizerService(parent).setBandLevel(0, EQActivity.getPresets(parent).get(position).getFirstValue());
            seekBars[0].setProgress(EQActivity.getPresets(parent).get(position).getFirstValue() + 15);
            textView[0].setText(EQActivity.getPresets(parent).get(position).getFirstValue() + "");
            EQActivity.getEqualizerService(parent).setBandLevel(1, EQActivity.getPresets(parent).get(position).getSecondValue());
            seekBars[1].setProgress(EQActivity.getPresets(parent).get(position).getSecondValue() + 15);
            textView[1].setText(EQActivity.getPresets(parent).get(position).getSecondValue() + "");
            EQActivity.getEqualizerService(parent).setBandLevel(2, EQActivity.getPresets(parent).get(position).getThirdValue());
            seekBars[2].setProgress(EQActivity.getPresets(parent).get(position).getThirdValue() + 15);
            textView[2].setText(EQActivity.getPresets(parent).get(position).getThirdValue() + "");
            EQActivity.getEqualizerService(parent).setBandLevel(3, EQActivity.getPresets(parent).get(position).getFourthValue());
            seekBars[3].setProgress(EQActivity.getPresets(parent).get(position).getFourthValue() + 15);
            textView[3].setText(EQActivity.getPresets(parent).get(position).getFourthValue() + "");
            EQActivity.getEqualizerService(parent).setBandLevel(4, EQActivity.getPresets(parent).get(position).getFifthValue());
            seekBars[4].setProgress(EQActivity.getPresets(parent).get(position).getFifthValue() + 15);
            textView[4].setText(EQActivity.getPresets(parent).get(position).getFifthValue() + "");

            // Reached only after all five bands went through; if a service call throws, earlier
            // bands keep their new levels, later ones keep their old ones, and the catch clears
            // the flag instead.
            parent.muted = false;
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            parent.muted = false;
        }
    }
}
