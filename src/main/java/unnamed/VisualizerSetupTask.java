/*
 * Replaces the activity's VisualizerView with the one now in the layout. It releases the old one
 * first, links the new one with argument 0, calls changeVisualizer(null), and attaches the
 * activity's shared click and touch listeners.
 */
package unnamed;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.R;
import app.soft.inc.equalizer.visualizer.VisualizerView;

public class VisualizerSetupTask implements Runnable {

    final EQActivity activity;

    public VisualizerSetupTask(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Releasing before the field is overwritten keeps the old view from staying linked with no
        // reference left to free it.
        if (EQActivity.getVisualizerView(activity) != null) {
            EQActivity.getVisualizerView(activity).release();
            EQActivity.setVisualizerView(activity, null);
        }

        EQActivity.setVisualizerView(activity, (VisualizerView) activity.findViewById(R.id.visualizer_view));
        // The view is fetched again after being stored, so a missing visualizer_view fails here
        // with a NullPointerException.
        EQActivity.getVisualizerView(activity).link(0);
        activity.changeVisualizer(null);
        EQActivity.getVisualizerView(activity).setOnClickListener(EQActivity.getVisualizerClickListener(activity));
        EQActivity.getVisualizerView(activity).setOnTouchListener(EQActivity.getVisualizerTouchListener(activity));
    }
}
