/*
 * Live key view of a sample multimap: each iteration reads the backing HashMap's key set, so it
 * reflects later changes.
 */
package Q1;

import java.util.Iterator;

/** The keys of a {@link SampleMultimap}. */
public final class MultimapKeys implements Iterable {
    private final SampleMultimap map;

    MultimapKeys(SampleMultimap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return map.map.keySet().iterator();
    }
}
