/*
 * Closes the name-taken dialog that SavePresetClickListener opens, by cancelling it when its
 * cancel button is clicked.
 */
package unnamed;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener
{
    final android.app.Dialog dialog;
    final SavePresetClickListener parent;

    CancelDialogClickListener(final SavePresetClickListener parent, final android.app.Dialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.cancel();
    }
}
