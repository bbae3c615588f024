/*
 * Copies each element of an ItemSequence into a new ArrayList in iteration order and returns the
 * result of ViewBinder.normalizeList for that list.
 */
package app.util.collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.view.ViewBinder;

public final class CollectionUtil extends AppHolder {
    public static final List toList(final ItemSequence sequence) {
        final ArrayList<Object> list = new ArrayList<Object>();
        final Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            list.add(next);
        }
        return ViewBinder.normalizeList(list);
    }
}
