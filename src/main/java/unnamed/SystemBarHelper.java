/*
 * Static helpers that set window flags on an activity. setup makes the status and navigation bars
 * translucent where supported, and setupFullscreen adds hiding of the status bar.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Lets the screen draw behind the system bars. From API 21 the activity sets the bar colours itself
 * afterwards.
 */
public class SystemBarHelper {

    public static void setup(Activity activity) {
        // Translucent bars exist from API 19; the activity clears these flags again from API 21.
        if (Build.VERSION.SDK_INT >= 19)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Hides the status bar while the fullscreen visualizer shows.
     */
    public static void setupFullscreen(Activity activity) {
        // Bars are made translucent first, then the status bar is hidden on top of that.
        setup(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
