/*
 * Opens an edit dialog when a preset list item is long-pressed. It vibrates if enabled, closes the
 * preset popup, shows a dialog whose text field holds the preset's title and forces the keyboard
 * open. It then wires the delete, rename and cancel buttons to listeners that share this instance,
 * the list position, the field and the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.R;

public class PresetItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final EQActivity activity;

    /**
     * Instantiates a new Preset item long click listener.
     *
     * @param parent the parent
     */
    public PresetItemLongClickListener(final EQActivity parent)
    {
        this.activity = parent;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parentA, View view, final int position, long id)
    {
        if (EQActivity.isVibrationEnabled(activity))
            activity.vibrator.vibrate(new long[]{0, 30}, -1);

        if (EQActivity.getPresetPopup(activity).isShowing())
            EQActivity.getPresetPopup(activity).dismiss();

        // The dialog is shown before its window gets a transparent background and the inflated
        // layout, and touches outside it do not close it.
        final Dialog dialog = new Dialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(R.layout.dialog_presetlongclick, null);
        window.setContentView(dialogView);

        final EditText textField = (EditText) dialogView.findViewById(R.id.editText);
        // The field starts with the selected preset's title and takes focus before the keyboard
        // calls below.
        textField.setText(EQActivity.getPresets(activity).get(position).getTitle());
        textField.requestFocus();

        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(textField, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        dialogView.findViewById(R.id.delete).setOnClickListener(new DeletePresetClickListener(this, position, textField, dialog));
        dialogView.findViewById(R.id.rename).setOnClickListener(new RenamePresetClickListener(this, textField, position, dialog));
        dialogView.findViewById(R.id.cancel).setOnClickListener(new CancelEditClickListener(this, textField, dialog));

        // Returning false reports the long press as not consumed to the AdapterView.
        return false;
    }
}
