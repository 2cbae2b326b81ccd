package W1;

/** The backoff of an sGTM destination: its tries and next retry time. */
public class N1_2 {
    private final O1_2 engine;
    public int b = 1;
    public long c;

    public N1_2(O1_2 engine) {
        this.engine = engine;
        this.c = a();
    }

    /** The next retry time: a minute from now, doubled for each further try (at most 1024). */
    public long a() {
        return engine.l().a() + (60_000L << Math.min(b - 1, 10));
    }
}
