/*
 * Immutable record of an event's name, parameters, origin and time; toString prints them for logs.
 */
package W1;

/** An event to log: name, parameters, origin and time. */
public class MeasurementEvent {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long time;

    public MeasurementEvent(String name, EventParams params, String origin, long time) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints "null" for absent params, e.g. "name(app, 5) null".
        return name + "(" + origin + ", " + time + ") " + (params == null ? null : params.bundle);
    }
}
