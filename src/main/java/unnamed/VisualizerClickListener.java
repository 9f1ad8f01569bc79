/*
 * Visualizer click handler. It first runs FieldResetter, then makes sure RECORD_AUDIO is granted
 * on API 23 and later. If granted, it switches the visualizer only when the controls are already
 * on screen.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.soft.inc.equalizer.EQActivity;

public class VisualizerClickListener implements View.OnClickListener {

    final EQActivity activity;

    public VisualizerClickListener(EQActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            // Both exceptions and a missing class are swallowed, so the permission and switching
            // logic runs even if this step fails.
            FieldResetter.onEvent(activity, "mVisualizerListener");
        }catch (Exception e) { }
        catch (NoClassDefFoundError ncdfe){}

        // The runtime check applies only from API 23.
        if (Build.VERSION.SDK_INT > 22 && PermissionCompat.checkPermission(activity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            PermissionCompat.requestPermission(activity, new String[]{"android.permission.RECORD_AUDIO"}, EQActivity.getRequestCode());

        } else {
            // While the popup is showing, a switch needs the overlay visible. Otherwise it needs
            // the play button gone and the controls visible, so a tap that only reveals controls
            // does not also switch.
            if (EQActivity.getVisualizerPopup(activity) != null && EQActivity.getVisualizerPopup(activity).isShowing()) {
                if (EQActivity.isOverlayVisible(activity)) {
                    activity.changeVisualizer(v);
                }
            } else {
                if (activity.musicPlayButton.getVisibility() == View.GONE && EQActivity.isControlsVisible(activity)) {
                    activity.changeVisualizer(v);
                }
            }
        }
    }
}
