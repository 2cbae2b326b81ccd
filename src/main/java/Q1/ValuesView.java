/*
 * Read-only collection over one key's values: size and iteration go straight to the stored
 * collection, and AbstractCollection derives contains and toArray from that iterator. add is not
 * overridden, so it throws UnsupportedOperationException.
 */
package Q1;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/** Read view of the values stored under one key of a multimap (parent: the enclosing view, or null). */
public class ValuesView extends AbstractCollection {
    private final Collection values;

    public ValuesView(SampleMultimap map, Object key, Collection values, ValuesView parent) {
        // The collection is stored by reference, so the view sees later changes to it.
        this.values = values;
    }

    @Override
    public Iterator iterator() {
        return values.iterator();
    }

    @Override
    public int size() {
        return values.size();
    }
}
