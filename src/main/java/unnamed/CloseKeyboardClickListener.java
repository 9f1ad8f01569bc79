/*
 * Hides the soft keyboard and then dismisses a dialog when clicked, using the activity of the
 * given EffectNameDialogListener for the input method service; whatever was typed in the field is
 * left unsaved.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CloseKeyboardClickListener implements View.OnClickListener
{
    final EffectNameDialogListener parent;

    final EditText textField;

    final android.app.Dialog dialog;

    CloseKeyboardClickListener(EffectNameDialogListener parent, EditText textField, android.app.Dialog dialog)
    {
        this.parent = parent;
        this.textField = textField;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v)
    {
        // The window token comes from the dialog's text field, so the keyboard hidden is the one
        // attached to that field's window.
        final InputMethodManager imm = (InputMethodManager) parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.hideSoftInputFromWindow(textField.getWindowToken(), 0);
        dialog.dismiss();
    }
}
