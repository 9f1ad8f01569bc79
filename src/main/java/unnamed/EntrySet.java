/*
 * A Set of map entries laid over a BackingMap, which stores each entry by index with the key as
 * part 0 and the value as part 1. Lookups, hashing and size read that index storage directly.
 * Iteration goes through EntryIterator, and equality through BackingMap.equalsMap. addAll and
 * clear write through to the map. add, remove, removeAll, retainAll and both toArray overloads
 * throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class EntrySet implements Set {
    final BackingMap map;

    EntrySet(BackingMap map) {
        this.map = map;
    }

    /* (non-Javadoc)
     * @see java.util.Set#add(java.lang.Object)
     */
    public boolean add(Object entry) {
        // A non-entry argument fails with ClassCastException before addEntry runs. addEntry always
        // throws.
        return addEntry((Map.Entry) entry);
    }

    public boolean addEntry(java.util.Map.Entry hashMapEntry) {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Set#addAll(java.util.Collection)
     */
    @SuppressWarnings("unchecked")
    public boolean addAll(Collection collection) {
        // A change is detected only by comparing sizes, so a batch that only overwrites values of
        // existing keys without changing the size returns false.
        int oldsize = map.size();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            map.put(entry.getKey(), entry.getValue());
        }
        return oldsize != map.size();
    }

    /* (non-Javadoc)
     * @see java.util.Set#clear()
     */
    public void clear() {
        map.clear();
    }

    /* (non-Javadoc)
     * @see java.util.Set#contains(java.lang.Object)
     */
    public boolean contains(Object obj) {
        if (!(obj instanceof Map.Entry))
            return false;

        Map.Entry entry = (Map.Entry) obj;
        // A negative index means the key is absent, which makes the entry absent whatever its
        // value.
        int index = map.indexOf(entry.getKey());
        if (index < 0)
            return false;

        return ObjectEquality.equal(map.getPart(index, 1), entry.getValue());
    }

    /* (non-Javadoc)
     * @see java.util.Set#containsAll(java.util.Collection)
     */
    public boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next()))
                return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        return BackingMap.equalsMap(this, object);
    }

    @Override
    public int hashCode() {
        // Sums key hash XOR value hash over all entries, with null counted as 0. One entry with
        // key hash 3 and value hash 5 gives 3 ^ 5 = 6. The sum does not depend on entry order.
        int result = 0, index = map.size() - 1;
        Object key, val;

        while (index >= 0) {
            // part 0 is the key, part 1 the value
            key = map.getPart(index, 0);
            val = map.getPart(index, 1);

            result += ((key == null ? 0 : key.hashCode()) ^ (val == null ? 0 : val.hashCode()));
            index--;
        }

        return result;
    }

    /* (non-Javadoc)
     * @see java.util.Set#isEmpty()
     */
    public boolean isEmpty() {
        return map.size() == 0;
    }

    /* (non-Javadoc)
     * @see java.util.Set#iterator()
     */
    public Iterator iterator() {
        return new EntryIterator(map);
    }

    /* (non-Javadoc)
     * @see java.util.Set#remove(java.lang.Object)
     */
    public boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Set#removeAll(java.util.Collection)
     */
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Set#retainAll(java.util.Collection)
     */
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Set#size()
     */
    public int size() {
        return map.size();
    }

    /* (non-Javadoc)
     * @see java.util.Set#toArray()
     */
    public Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Set#toArray(T[])
     */
    public Object[] toArray(Object[] array) {
        throw new UnsupportedOperationException();
    }
}
