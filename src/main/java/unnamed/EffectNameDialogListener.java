/*
 * On click, closes the preset popup if it is open and shows a dialog holding the save-effect card,
 * which a touch outside will not cancel. It focuses the card's name field and opens the soft
 * keyboard. The save button and the hidden button then get listeners built from this listener, the
 * name field and the dialog.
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
import android.widget.EditText;

import app.soft.inc.equalizer.EQActivity;
import app.soft.inc.equalizer.R;

public class EffectNameDialogListener implements View.OnClickListener {
    final EQActivity activity;

    public EffectNameDialogListener(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (EQActivity.getPresetPopup(this.activity).isShowing()) {
            EQActivity.getPresetPopup(this.activity).dismiss();
        }
        Dialog dialog = new Dialog(this.activity);
        // The dialog is shown before its content is set, so the card layout is swapped into a
        // window that is already visible.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // The window is transparent, so only the card layout draws a background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.save_effect_card_layout, null);
        window.setContentView(contentView);
        EditText editText = (EditText) contentView.findViewById(R.id.ed_preset_name);
        // Focus goes to the name field before the keyboard calls, so typed input lands in that
        // field.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The toggle forces the keyboard open and hides it only when it was shown implicitly.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // Both listeners get the same EditText and Dialog instances that are on screen, so the
        // dialog they close is this one.
        contentView.findViewById(R.id.save_effect_btn).setOnClickListener(new SavePresetClickListener(this, editText, dialog));
        contentView.findViewById(R.id.hidden_btn).setOnClickListener(new CloseKeyboardClickListener(this, editText, dialog));
    }
}
