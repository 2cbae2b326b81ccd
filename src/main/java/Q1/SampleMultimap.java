/*
 * Backing HashMap from metric type to a list of Long samples; keys() wraps it in a new live view
 * on each call.
 */
package Q1;

import java.util.HashMap;
import java.util.Map;

/** Multimap of metric samples: metric type to a List of Long. */
public final class SampleMultimap {
    public final Map map = new HashMap();

    /** Its keys. */
    public MultimapKeys keys() {
        return new MultimapKeys(this);
    }
}
