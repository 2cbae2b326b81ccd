package G1;

/** The wall clock. */
public class Clock {
    public long a() {
        return System.currentTimeMillis();
    }
}
