/*
 * Deletes the preset at a list position when the edit dialog's delete button is pressed. After the
 * preset manager deletes it, the code checks whether the displayed preset label equals that
 * entry's title. If it does, the label and EQService.currentPresetName fall back to the custom
 * label, bass boost is re-enabled on a bound service and the activity's showPresetHeader flag is
 * set. In every case the keyboard is then hidden and the dialog closed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.EQService;
import app.soft.inc.equalizer.R;

class DeletePresetClickListener implements View.OnClickListener
{
    final PresetItemLongClickListener parent;
    final int position;
    final Dialog dialog;
    final EditText textField;

    DeletePresetClickListener(PresetItemLongClickListener parent, int position, EditText textField, Dialog dialog)
    {
        this.parent = parent;
        this.position = position;
        this.textField = textField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        EQActivity.getPresetManager(parent.activity).deletePreset(EQActivity.getPresets(parent.activity).get(position));
        // The label is compared with the entry's title as read from the list after the delete
        // call, and only that comparison decides whether the display falls back to the custom
        // label.
        if (EQActivity.getPresetText(parent.activity).getText().equals(EQActivity.getPresets(parent.activity).get(position).getTitle()))
        {
            EQActivity.getPresetText(parent.activity).setText(R.string.preset_cust);
            EQService.currentPresetName = parent.activity.getString(R.string.preset_cust);
            if(EQActivity.getEqualizerService(parent.activity) != null)
                try
                {
                    // A RemoteException here is ignored, so the label reset and the header flag
                    // still apply.
                    EQActivity.getEqualizerService(parent.activity).setBassBoostEnabled(true);
                }
                catch (RemoteException e)
                {
                }
            parent.activity.showPresetHeader = true;
        }
        final InputMethodManager imm = (InputMethodManager) parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.hideSoftInputFromWindow(textField.getWindowToken(), 0);
        dialog.dismiss();
    }
}
