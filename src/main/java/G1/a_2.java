package G1;

/** The wall clock. */
public class a_2 {
    public long a() {
        return System.currentTimeMillis();
    }
}
