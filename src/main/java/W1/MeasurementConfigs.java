/*
 * Per-app config cache that maps an app id to its event editing program, stored untyped.
 */
package W1;

import java.util.HashMap;

/** The measurement configs of the apps. */
public class MeasurementConfigs {
    public final Cache eventEditors = new Cache();

    /** The event editing program ({@code EventEditingProgram}) of each app id that has one. */
    public static final class Cache extends HashMap<String, Object> {
        /**
         * Returns null for an app id that has no program.
         */
        public Object programOf(String appId) {
            return get(appId);
        }
    }
}
