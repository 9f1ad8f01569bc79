/*
 * Thin static wrappers over the Context and Activity runtime-permission methods. They call through
 * to the framework without checking the API level themselves.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Runtime-permission calls; callers check the API level (23 and later) before using them.
 */
public class PermissionCompat {

    /**
     * 0 is PERMISSION_GRANTED; any other value means not granted.
     */
    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives later through the activity's onRequestPermissionsResult, tagged with
        // requestCode.
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        // True when the user has denied the permission before without choosing not to be asked
        // again.
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
