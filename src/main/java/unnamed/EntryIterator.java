/*
 * Presents a BackingMap as a sequence of immutable key/value entries, reading part 0 and part 1 of
 * each index. hasNext asks the map's size on every call, so the walk stops at whatever the current
 * size is.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a BackingMap's entries in index order; remove is not supported.
 */
final class EntryIterator implements Iterator {
    final BackingMap map;
    int index;

    EntryIterator(BackingMap map) {
        this.map = map;
    }

    public boolean hasNext() {
        return index < map.size();
    }

    public Object next() {
        if (!hasNext())
            throw new NoSuchElementException();
        // Part 0 becomes the entry's key and part 1 its value. The entry is a snapshot and does
        // not write back to the map.
        Object entry = new AbstractMap.SimpleImmutableEntry(map.getPart(index, 0), map.getPart(index, 1));
        index++;
        return entry;
    }
}
