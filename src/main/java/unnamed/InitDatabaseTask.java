/*
 * A load task that, when executed, has the loader set up its database with the application context
 * rather than the given context.
 */
package unnamed;

import android.content.Context;

class InitDatabaseTask extends LoadTask {
    final Loader loader;
    final Context context;

    InitDatabaseTask(Loader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void execute() {
        this.loader.initDatabase(this.context.getApplicationContext());
    }
}
