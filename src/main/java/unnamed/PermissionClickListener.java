/*
 * On click, on API 23 and later, requests RECORD_AUDIO with the activity's request code when it is
 * not granted. When it is already granted, or on older versions, the click does nothing.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.soft.inc.equalizer.EQActivity;

public class PermissionClickListener implements View.OnClickListener {

    final EQActivity activity;

    public PermissionClickListener(EQActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (Build.VERSION.SDK_INT > 22 && PermissionCompat.checkPermission(activity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            PermissionCompat.requestPermission(activity, new String[]{"android.permission.RECORD_AUDIO"}, EQActivity.getRequestCode());
        }
    }
}
