/*
 * Small list helpers that accept null lists.
 */
package util.core;

import java.util.List;

import common.ValueHolder;

public final class ListUtils {

    /**
     * Returns a holder of null for a null or empty list or for an index outside 0 to size-1, for
     * example index 3 of a three-item list. A stored null element gives the same result, and
     * exceptions from get are swallowed.
     */
    public static <T> ValueHolder<T> safeGet(List<T> list, int index) {
        if (list == null || list.size() <= 0) {
            return ValueHolder.of(null);
        }

        if (index < 0 || index >= list.size()) {
            return ValueHolder.of(null);
        }

        ValueHolder<T> result = ValueHolder.of(null);
        try {
            T t = list.get(index);
            result = ValueHolder.of(t);
        } catch (Exception e) {

        }
        return result;
    }

    public static <T> boolean isNotEmpty(List<T> list) {
        return list != null && !list.isEmpty();
    }
}
