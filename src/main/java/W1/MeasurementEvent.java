package W1;

/** An event to log: name, parameters, origin and time. */
public class MeasurementEvent {
    public final String O;
    public final EventParams P;
    public final String Q;
    public final long R;

    public MeasurementEvent(String name, EventParams params, String origin, long time) {
        this.O = name;
        this.P = params;
        this.Q = origin;
        this.R = time;
    }

    @Override
    public String toString() {
        return O + "(" + Q + ", " + R + ") " + (P == null ? null : P.O);
    }
}
