/*
 * A load task that requests a result from the loader's client, handing it a LoadResultCallback.
 */
package unnamed;

class LoaderTask extends LoadTask {
    final Loader loader;

    LoaderTask(Loader loader) {
        this.loader = loader;
    }

    @Override
    public void execute() {
        this.loader.client.request(new LoadResultCallback(this));
    }
}
