/*
 * Connection callback that publishes the bound equalizer interface in ServiceBinder.service, then
 * forwards connect and disconnect events to an optional caller-supplied connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionWrapper implements ServiceConnection {

    ServiceConnection delegate;

    ServiceConnectionWrapper(ServiceConnection delegate) {
        this.delegate = delegate;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Set before the delegate runs, so the delegate's callback can already use
        // ServiceBinder.service.
        ServiceBinder.service = EqualizerStub.asInterface(binder);
        if (delegate != null) {
            delegate.onServiceConnected(name, binder);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (delegate != null) {
            delegate.onServiceDisconnected(name);
        }

        ServiceBinder.service = null;
    }
}
