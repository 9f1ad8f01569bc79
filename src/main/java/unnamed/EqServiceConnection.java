/*
 * Stores the equalizer service in an EQActivity without touching its views: on connect the binder
 * goes through EqualizerStub.asInterface and the result is set on the activity.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.soft.inc.equalizer.EQActivity;

public class EqServiceConnection implements ServiceConnection
{
    final EQActivity parent;

    /**
     * Instantiates a new Eq service connection.
     *
     * @param parent the parent
     */
    public EqServiceConnection(final EQActivity parent)
    {
        this.parent = parent;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        EQActivity.setEqualizerService(parent, EqualizerStub.asInterface(service));

    }

    /**
     * Disconnects are not handled, so the activity keeps the last interface it was given.
     */
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
    }
}
