/*
 * Overwrites an existing preset with the current band values once the user confirms in the
 * name-taken dialog. It reads the name from SavePresetClickListener's text field and the five
 * levels from the activity's band value labels, then stores them through updatePreset. That name
 * becomes the displayed and current preset, and afterwards the keyboard is hidden and both dialogs
 * are closed.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.EQService;

class OverwritePresetClickListener implements View.OnClickListener
{

    final View view;

    final android.app.Dialog dialog;

    final SavePresetClickListener parent;

    OverwritePresetClickListener(final SavePresetClickListener parent, final View view, final android.app.Dialog dialog)
    {
        this.parent = parent;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        final PresetEntry presetEntry = new PresetEntry();
        presetEntry.setTitle(parent.textField.getText().toString());
        // Each level is parsed from its label's text, so that text must be a plain integer such as
        // -4; anything else throws NumberFormatException before anything is stored.
        presetEntry.setFirstValue(Integer.parseInt(EQActivity.getBandValue1(parent.parent.activity).getText().toString()));
        presetEntry.setSecondValue(Integer.parseInt(EQActivity.getBandValue2(parent.parent.activity).getText().toString()));
        presetEntry.setThirdValue(Integer.parseInt(EQActivity.getBandValue3(parent.parent.activity).getText().toString()));
        presetEntry.setFourthValue(Integer.parseInt(EQActivity.getBandValue4(parent.parent.activity).getText().toString()));
        presetEntry.setFifthValue(Integer.parseInt(EQActivity.getBandValue5(parent.parent.activity).getText().toString()));
        EQActivity.getPresetManager(parent.parent.activity).updatePreset(presetEntry, parent.textField.getText().toString());
        EQActivity.getPresetText(parent.parent.activity).setText(parent.textField.getText().toString());
        EQService.currentPresetName = parent.textField.getText().toString();
        try
        {
            // A RemoteException from re-enabling bass boost is dropped; the preset has already
            // been written by then.
            if(EQActivity.getEqualizerService(parent.parent.activity) != null) 
                EQActivity.getEqualizerService(parent.parent.activity).setBassBoostEnabled(true);
        }
        catch(RemoteException e){}
        parent.parent.activity.showPresetHeader = false;
        final InputMethodManager inputManager = (InputMethodManager) parent.parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive())
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The confirmation dialog closes first, then the name dialog that SavePresetClickListener
        // holds.
        dialog.dismiss();
        parent.dialog.dismiss();
    }
}
