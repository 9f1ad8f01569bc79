package unnamed;

import java.util.Set;

/**
 * Array-backed map seen through EntrySet: entry index holds its key in part 0 and its value in
 * part 1.
 */
abstract class BackingMap {

    abstract int size();

    abstract Object put(Object key, Object value);

    abstract void clear();

    /**
     * The entry index of key, or a negative number when it is absent.
     */
    abstract int indexOf(Object key);

    abstract Object getPart(int index, int part);

    /**
     * Set equality: the same size and every element of other held by set.
     */
    static boolean equalsMap(Set set, Object other) {
        if (set == other)
            return true;
        if (!(other instanceof Set))
            return false;
        Set otherSet = (Set) other;
        return set.size() == otherSet.size() && set.containsAll(otherSet);
    }
}
