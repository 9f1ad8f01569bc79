/*
 * Dialog button handler for RECORD_AUDIO. When shouldShowRationale is false, it opens the app
 * details intent for a result with request code 108. Otherwise it requests the permission again
 * with the startup request code, so the two paths report back through different callbacks.
 */
package unnamed;

import android.content.DialogInterface;

import app.soft.inc.equalizer.EQActivity;

public class PermissionDialogListener implements DialogInterface.OnClickListener {

    final EQActivity activity;

    public PermissionDialogListener(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(!PermissionCompat.shouldShowRationale(activity, "android.permission.RECORD_AUDIO")){
            activity.startActivityForResult(EQActivity.createAppDetailsIntentFor(activity, activity), 108);
        }else {
            PermissionCompat.requestPermission(activity, new String[]{"android.permission.RECORD_AUDIO"}, EQActivity.getStartupRequestCode());
        }
    }
}
