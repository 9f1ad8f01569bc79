/*
 * Static helper that starts and binds EQService for an activity, then tracks each live binding by
 * the ContextWrapper it used, so unbind can release it. ServiceConnectionWrapper publishes the
 * connected interface in the static service field, and unbind clears it once the last binding is
 * released.
 */
package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import app.soft.inc.equalizer.EQService;

import java.util.HashMap;

public class ServiceBinder {
    public static String packageName = "music.bassbooster.musicequalizerandvolumebooster";
    /**
     * Maps each ContextWrapper created by bind to its connection. The returned ServiceToken
     * carries that same wrapper as the lookup key.
     */
    private static HashMap connections;
    public static boolean bound;
    public static IEqualizerService service;

    static {
        ServiceBinder.service = null;
        ServiceBinder.connections = new HashMap();
        ServiceBinder.bound = false;
    }

    public static ServiceToken bind(Activity activity, ServiceConnection serviceConnection) {
        ServiceToken token;
        // An activity nested in a parent binds through the parent.
        if (activity.getParent() != null) {
            activity = activity.getParent();
        }

        ContextWrapper wrapper = new ContextWrapper(activity);
        // A started service keeps running after unbind. The bind below passes flags 0, without
        // BIND_AUTO_CREATE, so it does not create the service itself.
        wrapper.startService(new Intent(wrapper, EQService.class));
        ServiceConnectionWrapper connection = new ServiceConnectionWrapper(serviceConnection);
        if (wrapper.bindService(new Intent().setClass(wrapper, EQService.class), connection, 0)) {
            ServiceBinder.connections.put(wrapper, connection);
            token = new ServiceToken(wrapper);
        } else {
            Log.e("Music", "Failed to bind to service");
            token = null;
        }

        return token;
    }

    public static void unbind(ServiceToken serviceToken) {
        if (serviceToken == null) {
            Log.e("MusicUtils", "Trying to unbind with null token");
        } else {
            ContextWrapper wrapper = serviceToken.contextWrapper;
            ServiceConnectionWrapper connection = (ServiceConnectionWrapper) ServiceBinder.connections.remove(wrapper);
            if (connection == null) {
                Log.e("MusicUtils", "Trying to unbind for unknown Context");
            } else {
                wrapper.unbindService(connection);
                // The shared interface is cleared only after the last registered binding is
                // released.
                if (ServiceBinder.connections.isEmpty()) {
                    ServiceBinder.service = null;
                }
            }
        }
    }
}
