package W1;

/** The backoff of an sGTM destination: its tries and next retry time. */
public class Backoff {
    private final MeasurementEngine engine;
    public int b = 1;
    public long c;

    public Backoff(MeasurementEngine engine) {
        this.engine = engine;
        this.c = a();
    }

    /** The next retry time: a minute from now, doubled for each further try (at most 1024). */
    public long a() {
        return engine.l().a() + (60_000L << Math.min(b - 1, 10));
    }
}
