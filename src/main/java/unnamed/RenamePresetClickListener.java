/*
 * Renames a preset from the edit dialog. A non-empty name is written through the preset manager's
 * updatePreset, after which the keyboard is hidden and the dialog closes. An empty field only
 * shows the EmptyName toast.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.EQService;
import app.soft.inc.equalizer.R;

class RenamePresetClickListener implements View.OnClickListener
{
    final PresetItemLongClickListener parent;
    final EditText textField;
    final int position;
    final Dialog dialog;

    RenamePresetClickListener(PresetItemLongClickListener parent, EditText textField, int position, Dialog dialog)
    {
        this.parent = parent;
        this.textField = textField;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The test is on the exact text, so a name made only of spaces passes.
        if (!textField.getText().toString().equals(""))
        {
            try
            {
                EQActivity.getPresetManager(parent.activity).updatePreset(EQActivity.getPresets(parent.activity).get(position), textField.getText().toString());
                // The displayed label and current name follow the rename only once it is stored and
                // only when this preset is the one on display.
                if (EQActivity.getPresetText(parent.activity).getText().equals(EQActivity.getPresets(parent.activity).get(position).getTitle()))
                {
                    EQActivity.getPresetText(parent.activity).setText(textField.getText().toString());
                    EQService.currentPresetName = textField.getText().toString();
                    // Bass boost is re-enabled only when the service is bound; a RemoteException
                    // here lands in the catch below after the rename was already stored, and the
                    // dialog stays open.
                    if(EQActivity.getEqualizerService(parent.activity) != null)
                        EQActivity.getEqualizerService(parent.activity).setBassBoostEnabled(true);
                    parent.activity.showPresetHeader = false;
                }

                final InputMethodManager imm = (InputMethodManager) parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(textField.getWindowToken(), 0);
                dialog.dismiss();
            }
            catch (Exception e)
            {
                // A failure whose message starts with UNIQUE is read as a name clash and shows
                // AlreadyExists, while any other exception shows nothing; either way the dialog
                // stays open with the typed text.
                if (e.getMessage().startsWith("UNIQUE"))
                    Toast.makeText(parent.activity, parent.activity.getString(R.string.AlreadyExists), Toast.LENGTH_SHORT).show();
            }
        }
        else
            Toast.makeText(parent.activity, parent.activity.getString(R.string.EmptyName), Toast.LENGTH_SHORT).show();
    }
}
