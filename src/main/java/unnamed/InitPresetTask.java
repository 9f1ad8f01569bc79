/*
 * A load task that has the loader set up presets with the application context and then calls
 * update on the loader's client, in that order.
 */
package unnamed;

import android.content.Context;

class InitPresetTask extends LoadTask {
    final Loader loader;
    final Context context;

    InitPresetTask(Loader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void execute() {
        this.loader.initPreset(this.context.getApplicationContext());
        this.loader.client.update();
    }
}
