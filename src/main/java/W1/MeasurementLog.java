/*
 * Logger with one channel per Android log priority, all writing under the tag "FA" through
 * Log.println; the overloads append values after the message, separated by commas.
 */
package W1;

import android.util.Log;

/** The measurement logger: one channel per log level, each writing to android.util.Log. */
public class MeasurementLog {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warn = new Channel(Log.WARN);
    public final Channel info = new Channel(Log.INFO);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel verbose = new Channel(Log.VERBOSE);

    /** One log level. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            // Log.println does not consult isLoggable, so every channel always writes.
            Log.println(priority, "FA", message);
        }

        public void log(Object value, String message) {
            // For example, log(3, "count") gives "count: 3".
            log(message + ": " + value);
        }

        public void log(Object first, Object second, String message) {
            log(message + ": " + first + ", " + second);
        }

        /**
         * The argument order differs here: the message comes first, then the three values.
         */
        public void log(String message, Object first, Object second, Object third) {
            log(message + ": " + first + ", " + second + ", " + third);
        }
    }
}
