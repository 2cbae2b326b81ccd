package W1;

/** An event to log: name, parameters, origin and time. */
public class u_2 {
    public final String O;
    public final t_2 P;
    public final String Q;
    public final long R;

    public u_2(String name, t_2 params, String origin, long time) {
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
