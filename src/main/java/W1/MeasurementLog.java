package W1;

import android.util.Log;

/** The measurement logger: one channel per log level, each writing to android.util.Log. */
public class MeasurementLog {
    public final Channel T = new Channel(Log.ERROR);
    public final Channel W = new Channel(Log.WARN);
    public final Channel Y = new Channel(Log.INFO);
    public final Channel Z = new Channel(Log.DEBUG);
    public final Channel b0 = new Channel(Log.VERBOSE);

    /** One log level. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void a(String message) {
            Log.println(priority, "FA", message);
        }

        public void b(Object value, String message) {
            a(message + ": " + value);
        }

        public void c(Object first, Object second, String message) {
            a(message + ": " + first + ", " + second);
        }

        public void d(String message, Object first, Object second, Object third) {
            a(message + ": " + first + ", " + second + ", " + third);
        }
    }
}
