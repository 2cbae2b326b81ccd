package Q1;

import java.util.List;
import java.util.RandomAccess;

/** {@link o_2} over a random-access list. */
public final class m_2 extends o_2 implements RandomAccess {
    public m_2(r_2 map, Object key, List values, o_2 parent) {
        super(map, key, values, parent);
    }
}
