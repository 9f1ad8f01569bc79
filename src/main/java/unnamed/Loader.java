/*
 * Base for loaders that set up database and preset data from a Context. They report back through a
 * Client that can be told to update or asked for a result.
 */
package unnamed;

import android.content.Context;

/**
 * Prepares the database and presets through its tasks and asks its client for data.
 */
abstract class Loader {
    Client client;
    boolean loaded;

    abstract void initDatabase(Context context);

    abstract void initPreset(Context context);

    interface Client {
        void update();

        void request(ResultCallback callback);
    }
}
