/*
 * Click handler that finishes the settings activity it was given, keeping a strong reference to
 * that activity for as long as the listener exists.
 */
package unnamed;

import android.view.View;

import app.soft.inc.equalizer.SettingsActivity;

public class FinishOnClickListener implements View.OnClickListener{

    final SettingsActivity activity;

    public FinishOnClickListener(SettingsActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
