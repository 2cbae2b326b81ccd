/*
 * Converts between Android bundles and the event editing program's maps and events. toMap flattens
 * a bundle into a HashMap. toEngineEvent rebuilds a bundle from a program event's parameters and
 * maps the public name back to an internal one through EventNames. It then wraps the result as a
 * MeasurementEvent of origin "app" with the program event's time.
 */
package W1;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.ProgramEvent;

import java.util.HashMap;
import java.util.Map;

/** Conversions between the engine's events and the event editing program's events. */
public class EventConversions {
    /** The bundle's parameters as a map; bundle arrays are kept only when {@code arrays} is set. */
    public static HashMap<String, Object> toMap(Bundle bundle, boolean arrays) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Null values are dropped, and Bundle[] values are dropped unless arrays is true.
            if (value != null && (arrays || !(value instanceof Bundle[]))) {
                map.put(key, value);
            }
        }
        return map;
    }

    /** The program's event as an engine event of origin "app", under its internal name. */
    public static MeasurementEvent toEngineEvent(ProgramEvent event) {
        // Translates in the public-to-internal direction, so "screen_view" becomes "_vs"; an
        // unknown name gives null, and the original name is kept.
        String name = EventNames.translate(event.name, EventNames.PUBLIC_NAMES, EventNames.INTERNAL_NAMES);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> param : event.params.entrySet()) {
            String key = param.getKey();
            Object value = param.getValue();
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Bundle[]) {
                bundle.putParcelableArray(key, (Bundle[]) value);
            }
        }
        return new MeasurementEvent(name == null ? event.name : name, new EventParams(bundle), "app", event.time);
    }
}
