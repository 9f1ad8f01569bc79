/*
 * Touch handler for the visualizer. When the overlay or controls are visible, a touch only
 * restarts the hide timer and returns false, so the view's normal handling, including
 * VisualizerClickListener, still runs. When nothing is visible, it consumes every event. On a
 * press it reveals the fullscreen and visualizer buttons, and the popup close view if the popup is
 * showing, then restarts the timer.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.R;

public class VisualizerTouchListener implements View.OnTouchListener {

    final EQActivity activity;

    public VisualizerTouchListener(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The overlay case is checked before the controls case, but both do the same thing.
        if(EQActivity.isOverlayVisible(activity)) {
            activity.cancelHideTimer();
            activity.startHideTimer();

            return false;
        } else if(EQActivity.isControlsVisible(activity)) {
            activity.cancelHideTimer();
            activity.startHideTimer();

            return false;
        } else {
            // This branch returns true for every action, so a tap that reveals controls never
            // reaches the click listener.
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                // Reveals the buttons only when both the play button and the fullscreen button are
                // gone, so buttons already on screen are not animated again.
                if(activity.musicPlayButton.getVisibility() == View.GONE && EQActivity.getFullscreenButton(activity).getVisibility() == View.GONE){

                    EQActivity.getFullscreenButton(activity).setVisibility(View.VISIBLE);
                    EQActivity.setControlsVisible(activity, true);

                    // show toggle with an animation
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.swing);
                    EQActivity.getFullscreenButton(activity).startAnimation(animation);
                    EQActivity.getVisualizerButton(activity).setVisibility(View.VISIBLE);

                    // show with the same animation
                    EQActivity.getVisualizerButton(activity).startAnimation(animation);
                }

                // The close view and overlay flag are handled separately from the buttons above,
                // and only while the popup is actually showing.
                if (EQActivity.getVisualizerPopup(activity) != null && EQActivity.getVisualizerPopup(activity).isShowing()) {

                    if(EQActivity.getPopupCloseView(activity).getVisibility() == View.GONE) {
                        EQActivity.getPopupCloseView(activity).setVisibility(View.VISIBLE);
                        EQActivity.setOverlayVisible(activity, true);

                        // show close button with an animation
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.swing);
                        EQActivity.getPopupCloseView(activity).startAnimation(animation);
                    }
                }

                // The timer restarts on every press in this branch, even when nothing new was
                // revealed.
                activity.cancelHideTimer();
                activity.startHideTimer();

            }
        }

        return true;
    }
}
