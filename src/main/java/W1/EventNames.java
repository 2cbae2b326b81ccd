/*
 * Two parallel arrays pair internal event names with public ones by index; translate maps in
 * either direction depending on the order the arrays are passed in.
 */
package W1;

/** Internal event names {@link #INTERNAL_NAMES} and their public names {@link #PUBLIC_NAMES}. */
public final class EventNames {
    public static final String[] INTERNAL_NAMES = {"_e", "_f", "_s", "_vs"};
    public static final String[] PUBLIC_NAMES = {"user_engagement", "first_open", "session_start", "screen_view"};

    private EventNames() {
    }

    /** The name in {@code to} paired with {@code name} in {@code from}, or null when it has none. */
    public static String translate(String name, String[] from, String[] to) {
        // Linear scan. A null name matches nothing and returns null, and to must be at least as
        // long as from.
        for (int i = 0; i < from.length; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
