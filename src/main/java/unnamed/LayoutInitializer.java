/*
 * Runnable on the main handler that polls every 50 ms until the view flipper has a real size, then
 * sets up the layout once. It reads the vibration preference and works out a thumb offset. It
 * applies that offset as thumb offset and padding to five band seek bars, and as a vertical margin
 * to their containers. Last, it unbinds the old service connection and binds again, finishing the
 * activity if binding yields null.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.R;

public class LayoutInitializer implements Runnable {

    final EQActivity activity;

    public LayoutInitializer(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View rootView = activity.findViewById(R.id.view_flipper);
        // Before layout the flipper, and so the thumb bounds, report zero size, so measuring now
        // would give a zero offset.
        if(rootView == null || rootView.getWidth() <= 0 || rootView.getHeight() <= 0) {
            activity.mainHandler.postDelayed(this, 50L);
        } else {
            // Drops any still-queued copy of this runnable so the setup below is not run a second
            // time.
            activity.mainHandler.removeCallbacks(this);

            EQActivity.setVibrationEnabled(activity, activity.preferences.getBoolean("enable_vibration", true));

            int offset = 0;
            // SeekBar.getThumb exists only from API 16. A thumb with empty bounds falls back to
            // the dimension resource times density, rounded: 8 × 2 + 0.5 truncates to 16.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                offset = EQActivity.getBandSeekBar1(activity).getThumb().getBounds().width() / 2;
                if (offset == 0)
                    offset = (int) (activity.getResources().getDimension(R.dimen.seekbar_thumb_offset) * activity.getResources().getDisplayMetrics().density + 0.5f);
            } else {
                offset = (int) (activity.getResources().getDimension(R.dimen.seekbar_thumb_offset) * activity.getResources().getDisplayMetrics().density + 0.5f);
            }

            // Last fallback when both the thumb width and the dimension give 0.
            if (offset == 0)
                offset = 12;

            // A single LayoutParams object is set on all five containers, so a later change to one
            // container's params changes them all.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) EQActivity.getBandContainer1(activity).getLayoutParams();
            params.setMargins(0, offset, 0, offset);

            EQActivity.getBandSeekBar1(activity).setThumbOffset(offset);
            EQActivity.getBandSeekBar1(activity).setPadding(offset, 0, offset, 0);
            EQActivity.getBandContainer1(activity).setLayoutParams(params);

            EQActivity.getBandSeekBar2(activity).setThumbOffset(offset);
            EQActivity.getBandSeekBar2(activity).setPadding(offset, 0, offset, 0);
            EQActivity.getBandContainer2(activity).setLayoutParams(params);

            EQActivity.getBandSeekBar3(activity).setThumbOffset(offset);
            EQActivity.getBandSeekBar3(activity).setPadding(offset, 0, offset, 0);
            EQActivity.getBandContainer3(activity).setLayoutParams(params);

            EQActivity.getBandSeekBar4(activity).setThumbOffset(offset);
            EQActivity.getBandSeekBar4(activity).setPadding(offset, 0, offset, 0);
            EQActivity.getBandContainer4(activity).setLayoutParams(params);

            EQActivity.getBandSeekBar5(activity).setThumbOffset(offset);
            EQActivity.getBandSeekBar5(activity).setPadding(offset, 0, offset, 0);
            EQActivity.getBandContainer5(activity).setLayoutParams(params);

            // The old connection is released before a new bind, so two bindings are never held at
            // once.
            ServiceBinder.unbind(EQActivity.getServiceConnector(activity));
            EQActivity.setEqualizerController(activity, ServiceBinder.bind(activity, EQActivity.getVisualizerConnection(activity)));

            if(EQActivity.getEqualizerController(activity) == null)
                activity.finish();
        }
    }
}
