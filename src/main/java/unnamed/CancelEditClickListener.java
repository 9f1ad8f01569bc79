/*
 * Handles the cancel button of the preset edit dialog opened by PresetItemLongClickListener: it
 * hides the soft keyboard that dialog forced open, then dismisses the dialog without changing any
 * preset.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CancelEditClickListener implements View.OnClickListener
{
    final PresetItemLongClickListener parent;
    final EditText textField;
    final Dialog dialog;

    CancelEditClickListener(PresetItemLongClickListener parent, EditText textField, Dialog dialog)
    {
        this.parent = parent;
        this.textField = textField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The activity comes from the long-click listener, and the keyboard is hidden through the
        // text field's window token only when the input method reports itself active.
        final InputMethodManager imm = (InputMethodManager) parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.hideSoftInputFromWindow(textField.getWindowToken(), 0);
        dialog.dismiss();
    }
}
