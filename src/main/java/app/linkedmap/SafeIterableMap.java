package app.linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Map implementation backed by a linked list of entries. Live iterators are
 * told about removals, so entries may be removed while iterating.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class SafeIterableMap<K extends Object, V extends Object>
        implements Iterable<Map.Entry<K, V>> {
    /**
     * Keep the start and end of the linked list.
     */
    public Node<K, V> head, tail;
    /**
     * Weak collection of removal listeners.
     */
    public final WeakHashMap<RemovalListener<K, V>, Boolean> listeners =
            new WeakHashMap<>();
    // Count of linked nodes. It is decremented only when remove finds a node.
    public int size = 0;

    @Override
    public final boolean equals(final Object o) {
        if (o == this) return true;
        else if (!(o instanceof SafeIterableMap)) return false;
        final SafeIterableMap a = this, b = (SafeIterableMap) o;
        // Entries are compared pairwise in list order, so the same pairs in a different order make
        // the maps unequal.
        if (a.size != b.size) return false;
        Iterator<Map.Entry<K, V>> t = a.iterator(), u = b.iterator();
        while (t.hasNext() && u.hasNext()) {
            final Map.Entry<K, V> thisEntry = t.next();
            final Object other = u.next();
            if (thisEntry == null && other != null ||
                    thisEntry != null && !thisEntry.equals(other))
                    return false;
        }
        // True only when both iterators ran out at the same step.
        return !t.hasNext() && !u.hasNext();
    }

    @Override
    public final int hashCode() {
        // Sum of entry hashes. It ignores order, yet maps that are equal still get equal hashes.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) h += i.next().hashCode();
        return h;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        final AscendingIterator<K, V> iterator =
                new AscendingIterator<>(head, tail);
        // Each iterator is registered as a removal listener so it stays valid while entries are
        // removed. The WeakHashMap drops it once it is unreachable. On an empty map both ends are
        // null, so hasNext is false at once.
        listeners.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[");
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            b.append(i.next().toString());
            if (i.hasNext()) b.append(", ");
        }
        b.append("]");
        return b.toString();
    }

    /**
     * Find an specific entry start from the list head.
     * @param k The key object.
     * @return Entry with the specific key if found.
     */
    public Node<K, V> find(final K k) {
        // Linear walk from head. Stored keys must not be null, since equals is called on them. A
        // null k finds nothing.
        Node<K, V> n = head;
        while (n != null && !n.key.equals(k)) {
            n = n.next;
        }
        return n;
    }

    /**
     * Find and remove the entry with the specific key if found.
     * @param k Key.
     * @return Removed value.
     */
    public V remove(final K k) {
        final Node<K, V> n = find(k);
        if (n == null) return null;
        size --;
        // Listeners are told before the links change, so they can still follow n.previous and
        // n.next to move off the node.
        if (!listeners.isEmpty()) {
            for (final RemovalListener<K, V> listener : listeners.keySet()) {
                listener.onNodeRemoved(n);
            }
        }
        final Node<K, V> p = n.previous;
        if (p != null) p.next = n.next;
        else head = n.next;
        final Node<K, V> t = n.next;
        if (t != null) t.previous = p;
        else tail = p;
        // Cut the removed node loose so anyone still holding it sees no neighbours.
        n.next = n.previous = null;
        return n.value;
    }

    /**
     * Entry node.
     *
     * @param <K> Key type.
     * @param <V> Value type.
     */
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public final static class Node<K extends Object, V extends Object>
            implements Map.Entry<K, V> {
        /**
         * Key is final and assumed to be immutable.
         */
        public final K key;
        public final V value;
        public Node<K, V> previous, next;

        public Node(final K key, final V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof Node)) return false;
            final Node that = (Node) o;
            // Equality ignores position. Key and value must be non-null, since equals is called on
            // both.
            return this.key.equals(that.key) &&
                    this.value.equals(that.value);
        }

        @Override
        public final K getKey() {
            return key;
        }

        @Override
        public final V getValue() {
            return value;
        }

        @Override
        public final int hashCode() {
            // XOR of the key and value hashes, as Map.Entry specifies, consistent with equals
            // above.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public final V setValue(final V v) {
            throw new UnsupportedOperationException(
                    "An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }
    }

    /**
     * Listener notified when a {@link Node} is removed from the
     * {@link SafeIterableMap}.
     *
     * @param <K> Entry key type.
     * @param <V> Entry value type.
     */
    public abstract static class RemovalListener<K extends Object,
            V extends Object> {
        public abstract void onNodeRemoved(final Node<K, V> n);
    }

    /**
     * Bounded iterator over {@link SafeIterableMap}.
     *
     * @param <K> Key type.
     * @param <V> Value type.
     */
    public static abstract class BoundedIterator<K extends Object,
            V extends Object> extends RemovalListener<K, V>
            implements Iterator {
        /**
         * cursor is the node next() returns. boundary is the last node in range. Iteration ends
         * after boundary is returned.
         */
        public Node<K, V> boundary, cursor;

        public BoundedIterator(final Node<K, V> start, final Node<K, V> end) {
            this.boundary = end;
            this.cursor = start;
        }

        @Override
        public final void onNodeRemoved(final Node<K, V> n) {
            // Removing the one node left, which is both cursor and boundary, ends iteration.
            if (boundary == n && n == cursor) {
                cursor = null;
                boundary = null;
            }
            // A removed boundary moves one step back, so the last node still in range becomes the
            // new end.
            if (boundary == n) boundary = previousOf(boundary);
            if (cursor == n) {
                // A removed cursor advances unless it was the end of the range. With A, B, C,
                // cursor B and boundary C, removing B moves the cursor to C.
                cursor = cursor != boundary && boundary != null
                        ? nextOf(cursor) : null;
            }
        }

        @Override
        public final boolean hasNext() {
            return cursor != null;
        }

        @Override
        public final Object next() {
            final Node<K, V> n = cursor;
            // The step is taken before returning, so hasNext already tells whether anything is
            // left.
            cursor = cursor != boundary && boundary != null ? nextOf(n) : null;
            return n;
        }

        /**
         * previousOf and nextOf set the direction: the ascending iterator follows next links, the
         * descending one follows previous links.
         */
        public abstract Node<K, V> previousOf(final Node<K, V> n);

        public abstract Node<K, V> nextOf(final Node<K, V> n);
    }

    /**
     * Ascending iterator over {@link SafeIterableMap}.
     *
     * @param <K> Key type.
     * @param <V> Value type.
     */
    public final static class AscendingIterator<K extends Object,
            V extends Object> extends BoundedIterator<K, V> {
        public AscendingIterator(final Node<K, V> start, final Node<K, V> end) {
            super(start, end);
        }

        @Override
        public final Node<K, V> previousOf(final Node<K, V> n) {
            return n.previous;
        }

        @Override
        public final Node<K, V> nextOf(final Node<K, V> n) {
            return n.next;
        }
    }

    /**
     * Descending iterator over {@link SafeIterableMap}.
     *
     * @param <K> Key type.
     * @param <V> Value type.
     */
    @SuppressWarnings("unused")
    public final static class DescendingIterator<K extends Object,
            V extends Object> extends BoundedIterator<K, V> {
        /**
         * start must be the tail and end the head, because nextOf walks previous links.
         */
        public DescendingIterator(
                final Node<K, V> start, final Node<K, V> end
        ) {
            super(start, end);
        }

        @Override
        public final Node<K, V> previousOf(final Node<K, V> n) {
            return n.next;
        }

        @Override
        public final Node<K, V> nextOf(final Node<K, V> n) {
            return n.previous;
        }
    }

    /**
     * Iterator that starts at the list head and steps back when its
     * current node is removed.
     */
    public final class ListenerIterator extends RemovalListener<K, V>
            implements Iterator
    {
        public Node<K, V> current;
        public boolean atStart = true;

        @Override
        public final void onNodeRemoved(final Node<K, V> n) {
            if (n == current) {
                // Step back to the predecessor, still linked at this point, so the following
                // next() yields the removed node's successor. With no predecessor, iteration
                // restarts at head.
                atStart = (current = current.previous) == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (atStart) return head != null;
            return current != null && current.next != null;
        }

        @Override
        public final Object next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }
    }
}
