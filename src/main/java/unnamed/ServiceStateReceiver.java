/*
 * Receiver tied to the activity that handles three service broadcasts. The finish action shows a
 * toast and closes the activity. The music state action swaps the play button against the
 * fullscreen and visualizer buttons, which appear with a swing animation and restart the hide
 * timer. The service state action enables or greys out the whole control surface to match the
 * service's isActive. Other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.R;
import app.soft.inc.equalizer.EQService;

public class ServiceStateReceiver extends android.content.BroadcastReceiver {

    final EQActivity activity;

    public ServiceStateReceiver(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(EQService.ACTION_FINISH)) {
            Toast.makeText(activity, activity.getString(R.string.service_stopped), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (intent.getAction().equals(EQService.ACTION_MUSIC_STATE)) {
            // Music state broadcasts are ignored while musicPlayButton is null.
            if (activity.musicPlayButton != null) {
                // The broadcast carries no state, so the current value is read from the
                // AudioManager here.
                if (EQActivity.getAudioManager(activity).isMusicActive()) {
                    activity.musicPlayButton.setVisibility(View.GONE);
                    EQActivity.getFullscreenButton(activity).setVisibility(View.VISIBLE);
                    // The controls flag read by the visualizer touch and click listeners is set
                    // here too, so the next visualizer tap is treated as taps on visible controls.
                    EQActivity.setControlsVisible(activity, true);

                    // show both buttons with the same animation
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.swing);
                    EQActivity.getFullscreenButton(activity).startAnimation(animation);
                    EQActivity.getVisualizerButton(activity).setVisibility(View.VISIBLE);
                    EQActivity.getVisualizerButton(activity).startAnimation(animation);

                    // Cancelling first restarts the hide countdown instead of leaving an older one
                    // running.
                    activity.cancelHideTimer();
                    activity.startHideTimer();
                } else {
                    // When music stops, only the play button changes. The fullscreen and
                    // visualizer buttons keep their current visibility.
                    activity.musicPlayButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (intent.getAction().equals(EQService.ACTION_SERVICE_STATE) && EQActivity.getEqualizerService(activity) != null) {
            try {
                // Off state: all five band seek bars, the preset and reverb texts and both knobs
                // are disabled. Texts, three band labels and the volume and balance views turn
                // grey (82, 82, 82), and the power button and both arcs switch images. The volume
                // and balance views are only recoloured, not disabled.
                if (!EQActivity.getEqualizerService(activity).isActive()) {
                    EQActivity.getBandSeekBar1(activity).setEnabled(false);
                    EQActivity.getBandSeekBar2(activity).setEnabled(false);
                    EQActivity.getBandSeekBar3(activity).setEnabled(false);
                    EQActivity.getBandSeekBar4(activity).setEnabled(false);
                    EQActivity.getBandSeekBar5(activity).setEnabled(false);

                    EQActivity.getPresetText(activity).setEnabled(false);
                    EQActivity.getPresetText(activity).setTextColor(Color.rgb(82, 82, 82));
                    EQActivity.getReverbText(activity).setEnabled(false);
                    EQActivity.getReverbText(activity).setTextColor(Color.rgb(82, 82, 82));
                    EQActivity.getPowerButton(activity).setImageResource(R.drawable.offbut);
                    EQActivity.getReverbKnob(activity).setEnabled(false);
                    EQActivity.getBassKnob(activity).setEnabled(false);

                    activity.trebleArc.setImageResource(R.drawable.knotoffcircle);
                    activity.gainArc.setImageResource(R.drawable.knotoffcircle);

                    EQActivity.getBandLabel1(activity).setTextColor(Color.rgb(82, 82, 82));
                    EQActivity.getBandLabel2(activity).setTextColor(Color.rgb(82, 82, 82));
                    EQActivity.getBandLabel3(activity).setTextColor(Color.rgb(82, 82, 82));
                    EQActivity.getVolumeKnob(activity).setTextColor(Color.rgb(82, 82, 82));
                    EQActivity.getBalanceKnob(activity).setTextColor(Color.rgb(82, 82, 82));
                } else {
                    // Mirrors the off branch view for view. Preset and reverb texts go back to 209
                    // grey, labels and the volume and balance views to white, and the power button
                    // and arcs take their other images.
                    EQActivity.getBandSeekBar1(activity).setEnabled(true);
                    EQActivity.getBandSeekBar2(activity).setEnabled(true);
                    EQActivity.getBandSeekBar3(activity).setEnabled(true);
                    EQActivity.getBandSeekBar4(activity).setEnabled(true);
                    EQActivity.getBandSeekBar5(activity).setEnabled(true);

                    EQActivity.getPresetText(activity).setEnabled(true);
                    EQActivity.getPresetText(activity).setTextColor(Color.rgb(209, 209, 209));
                    EQActivity.getReverbText(activity).setEnabled(true);
                    EQActivity.getReverbText(activity).setTextColor(Color.rgb(209, 209, 209));
                    EQActivity.getBandLabel1(activity).setTextColor(Color.rgb(255, 255, 255));
                    EQActivity.getBandLabel2(activity).setTextColor(Color.rgb(255, 255, 255));
                    EQActivity.getBandLabel3(activity).setTextColor(Color.rgb(255, 255, 255));
                    EQActivity.getVolumeKnob(activity).setTextColor(Color.rgb(255, 255, 255));
                    EQActivity.getBalanceKnob(activity).setTextColor(Color.rgb(255, 255, 255));
                    EQActivity.getPowerButton(activity).setImageResource(R.drawable.onbut);
                    EQActivity.getReverbKnob(activity).setEnabled(true);
                    EQActivity.getBassKnob(activity).setEnabled(true);

                    activity.gainArc.setImageResource(R.drawable.knotcircle);
                    activity.trebleArc.setImageResource(R.drawable.knotcircle);
                }
            } catch (RemoteException e) {
                // If isActive fails remotely, the views keep whatever state they had.
                e.printStackTrace();
            }
        }
    }
}
