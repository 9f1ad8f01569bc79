/*
 * Receives an untyped result plus a boolean from a client request.
 */
package unnamed;

/**
 * Receives the result of a Loader client's request.
 */
abstract class ResultCallback {
    public abstract void onResult(Object result, boolean flag);
}
