package unnamed;

class LoadResultCallback extends unnamed.ResultCallback {
    final unnamed.LoaderTask task;

    LoadResultCallback(unnamed.LoaderTask task) {
        this.task = task;
    }

    @Override // unnamed.ResultCallback
    public void onResult(Object result, boolean flag) {
        // Result value and flag are ignored; any callback sets loaded to true.
        this.task.loader.loaded = true;
    }
}
