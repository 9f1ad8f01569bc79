/*
 * Consumes every touch on the view it is set on by always returning true, so no touch reaches that
 * view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import app.soft.inc.equalizer.EQActivity;

public class BlockTouchListener implements View.OnTouchListener {
    final EQActivity activity;

    public BlockTouchListener(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
