/*
 * Tracks the number of tries and the next retry time of one destination, both worked out from the
 * engine's clock.
 */
package W1;

/** The backoff of an sGTM destination: its tries and next retry time. */
public class Backoff {
    private final MeasurementEngine engine;
    public int tries = 1;
    public long nextRetryTime;

    public Backoff(MeasurementEngine engine) {
        this.engine = engine;
        // engine is assigned first because the computation reads its clock; with tries at 1 this
        // gives now + 60000 ms.
        this.nextRetryTime = computeNextRetryTime();
    }

    /** The next retry time: a minute from now, doubled for each further try (at most 1024). */
    public long computeNextRetryTime() {
        // The delay is 60000 ms shifted left by tries − 1, with the shift capped at 10. Tries 3
        // gives 240000 ms, and tries 11 or more gives 61440000 ms. Tries must be 1 or more.
        return engine.clock().currentTimeMillis() + (60_000L << Math.min(tries - 1, 10));
    }
}
