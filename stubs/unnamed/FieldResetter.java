// Stand-in for the maker's analytics library, which is not part of this project: events and
// pauses are written to the log only.
package unnamed;

import android.content.Context;
import android.util.Log;

public class FieldResetter {
    private static final String TAG = "Analytics";

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }
}
