/*
 * Reads wall-clock milliseconds through an instance instead of a static call.
 */
package G1;

/** The wall clock. */
public class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
