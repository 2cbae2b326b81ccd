package Q1;

import java.util.Iterator;

/** The keys of an {@link r_2} multimap. */
public final class l_2 implements Iterable {
    private final r_2 map;

    l_2(r_2 map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return map.Q.keySet().iterator();
    }
}
