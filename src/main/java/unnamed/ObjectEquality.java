/*
 * Equality helper that tolerates null on either side.
 */
package unnamed;

/**
 * Null-safe equality: two nulls are equal.
 */
class ObjectEquality {
    static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
