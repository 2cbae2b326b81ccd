package Q1;

import java.util.Iterator;

/** The keys of an {@link SampleMultimap} multimap. */
public final class MultimapKeys implements Iterable {
    private final SampleMultimap map;

    MultimapKeys(SampleMultimap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return map.Q.keySet().iterator();
    }
}
