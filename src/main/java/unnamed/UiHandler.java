/*
 * Main-thread message handler: a message whose what is 1 hides the activity's controls. Every
 * message, handled or not, is then passed on to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import app.soft.inc.equalizer.EQActivity;

public class UiHandler extends Handler {

    final EQActivity activity;

    public UiHandler(EQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                EQActivity.hideControlsFor(activity);
                break;
        }

        super.handleMessage(msg);
    }
}
