/*
 * Handle returned by ServiceBinder.bind, holding the wrapper used as its connection key.
 */
package unnamed;

import android.content.ContextWrapper;

public class ServiceToken {
    ContextWrapper contextWrapper;

    ServiceToken(ContextWrapper context) {
        this.contextWrapper = context;
    }
}
