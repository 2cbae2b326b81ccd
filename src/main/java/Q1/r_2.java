package Q1;

import java.util.HashMap;
import java.util.Map;

/** Multimap of metric samples: metric type to a List of Long. */
public final class r_2 {
    public final Map Q = new HashMap();

    /** Its keys. */
    public l_2 b() {
        return new l_2(this);
    }
}
