/*
 * Dialog click listener with an empty onClick, so a click runs no code of its own beyond the
 * dialog's own behaviour.
 */
package unnamed;

import android.content.DialogInterface;

import app.soft.inc.equalizer.EQActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    final EQActivity activity;

    public DismissDialogListener(EQActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
