package W1;

import java.util.HashMap;

/** The measurement configs of the apps. */
public class l0_2 {
    public final Cache X = new Cache();

    /** The event editing program ({@code D_2}) of each app id that has one. */
    public static final class Cache extends HashMap<String, Object> {
        public Object b(String appId) {
            return get(appId);
        }
    }
}
