/*
 * Sets the task's loader to loaded whenever any result arrives, whatever the result and flag are.
 */
package unnamed;

class LoadResultCallback extends ResultCallback {
    final LoaderTask task;

    LoadResultCallback(LoaderTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Object result, boolean flag) {
        this.task.loader.loaded = true;
    }
}
