/*
 * When the popup is dismissed, releases any current visualizer view and swaps the in-layout one
 * back in. It then links that view to session 0, resets the visualizer choice with null,
 * reattaches the activity's click and touch listeners and hides the overlay.
 */
package unnamed;

import android.widget.PopupWindow;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.R;
import app.soft.inc.equalizer.visualizer.VisualizerView;

public class VisualizerDismissListener implements PopupWindow.OnDismissListener {
    final EQActivity activity;

    public VisualizerDismissListener(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (EQActivity.getVisualizerView(this.activity) != null) {
            EQActivity.getVisualizerView(this.activity).release();
            EQActivity.setVisualizerView(this.activity, null);
        }
        // Reattaches the in-layout visualizer view, which must exist, and links it to session 0.
        EQActivity.setVisualizerView(this.activity, (VisualizerView) this.activity.findViewById(R.id.visualizer_view));
        EQActivity.getVisualizerView(this.activity).link(0);
        this.activity.changeVisualizer(null);
        // The listeners are set on the view just looked up, because the released view that had
        // them is gone.
        EQActivity.getVisualizerView(this.activity).setOnClickListener(EQActivity.getVisualizerClickListener(this.activity));
        EQActivity.getVisualizerView(this.activity).setOnTouchListener(EQActivity.getVisualizerTouchListener(this.activity));
        EQActivity.setOverlayVisible(this.activity, false);
    }
}
