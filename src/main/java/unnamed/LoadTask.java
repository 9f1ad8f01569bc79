/*
 * A unit of work with no arguments and no result.
 */
package unnamed;

/**
 * One step of a Loader's work.
 */
abstract class LoadTask {
    public abstract void execute();
}
