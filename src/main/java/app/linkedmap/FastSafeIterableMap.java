package app.linkedmap;

import java.util.HashMap;

/**
 *  HashMap based map implementation. Simple node cache is used for
 *  quick entry-based access.
 */
@SuppressWarnings("WeakerAccess")
public final class FastSafeIterableMap<K extends Object, V extends Object>
    extends SafeIterableMap<K, V>
{
    /**
     * Index from key to node. find uses it instead of walking the list, so every linked node must
     * also be entered here.
     */
    public final HashMap<K, Node<K, V>> lookup = new HashMap<>();

    @Override
    public final Node<K, V> find(final K k) {
        return lookup.get(k);
    }

    @Override
    public final V remove(final K k) {
        V v = super.remove(k);
        // The index entry is dropped only after super.remove, which locates the node through find
        // and so needs the entry still present.
        lookup.remove(k);
        return v;
    }
}
