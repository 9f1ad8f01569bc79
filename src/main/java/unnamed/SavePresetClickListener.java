/*
 * Saves the current band values as a new named preset from the name dialog. A non-empty name and
 * the five levels parsed from the activity's value labels go to insertPreset. On success that name
 * becomes the displayed and current preset and the dialog closes. When the insert fails with a
 * message starting UNIQUE, a second dialog opens to overwrite the existing preset or cancel, and
 * its listeners reach this listener's field and dialog.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.EQService;
import app.soft.inc.equalizer.R;

class SavePresetClickListener implements View.OnClickListener
{
    /**
     * OverwritePresetClickListener reads textField and dialog through this instance after this
     * method has returned.
     */
    final EditText textField;

    final EffectNameDialogListener parent;

    final android.app.Dialog dialog;

    SavePresetClickListener(final EffectNameDialogListener parent, final EditText textField, final android.app.Dialog dialog)
    {
        this.parent = parent;
        this.textField = textField;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v)
    {
        if (!textField.getText().toString().equals(""))
        {
            PresetEntry presetEntry = new PresetEntry();
            presetEntry.setTitle(textField.getText().toString());
            // Each label must hold an integer string; a non-number throws NumberFormatException
            // before the try, so nothing is stored and no dialog changes.
            presetEntry.setFirstValue(Integer.parseInt(EQActivity.getBandValue1(parent.activity).getText().toString()));
            presetEntry.setSecondValue(Integer.parseInt(EQActivity.getBandValue2(parent.activity).getText().toString()));
            presetEntry.setThirdValue(Integer.parseInt(EQActivity.getBandValue3(parent.activity).getText().toString()));
            presetEntry.setFourthValue(Integer.parseInt(EQActivity.getBandValue4(parent.activity).getText().toString()));
            presetEntry.setFifthValue(Integer.parseInt(EQActivity.getBandValue5(parent.activity).getText().toString()));
            
            try
            {
                EQActivity.getPresetManager(parent.activity).insertPreset(presetEntry);

                // The label and current name change only after insertPreset returned, so a name
                // clash leaves them as they were.
                EQActivity.getPresetText(parent.activity).setText(textField.getText().toString());
                EQService.currentPresetName = textField.getText().toString();
                if(EQActivity.getEqualizerService(parent.activity) != null)
                    EQActivity.getEqualizerService(parent.activity).setBassBoostEnabled(true);
                parent.activity.showPresetHeader = false;
                final InputMethodManager imm = (InputMethodManager) parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(textField.getWindowToken(), 0);
                dialog.dismiss();
            }
            catch (Exception e)
            {
                // A preset with this name already exists: offer to overwrite it
                if (e.getMessage().startsWith("UNIQUE"))
                {
                    // This local dialog shadows the field: the new name-taken dialog goes to the
                    // overwrite and cancel listeners, while the name dialog stays open behind it.
                    // Failures without the UNIQUE prefix open nothing and leave the name dialog as
                    // it is.
                    final android.app.Dialog dialog = new android.app.Dialog(parent.activity);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    final Window window = dialog.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final LayoutInflater inflater = LayoutInflater.from(parent.activity);
                    final View view = inflater.inflate(R.layout.dialog_exists, null);
                    window.setContentView(view);
                    final View overwrite = view.findViewById(R.id.overwrite);
                    overwrite.setOnClickListener(new OverwritePresetClickListener(this, overwrite, dialog));

                    view.findViewById(R.id.cancel).setOnClickListener(new CancelDialogClickListener(this, dialog));
                }
            }


        }
        else
            Toast.makeText(parent.activity, parent.activity.getString(R.string.EmptyName), Toast.LENGTH_SHORT).show();
    }
}
