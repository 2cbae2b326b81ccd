/*
 * Values view that adds only the RandomAccess marker, telling callers that the backing list
 * supports fast indexed access.
 */
package Q1;

import java.util.List;
import java.util.RandomAccess;

/** {@link ValuesView} over a random-access list. */
public final class RandomAccessValues extends ValuesView implements RandomAccess {
    public RandomAccessValues(SampleMultimap map, Object key, List values, ValuesView parent) {
        super(map, key, values, parent);
    }
}
