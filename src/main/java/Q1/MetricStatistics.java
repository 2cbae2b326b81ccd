/*
 * Unpacks the six slots a to f of a slot builder, as Long, into max, p75, min, mean, p25 and p50
 * in that order; a null slot throws NullPointerException on unboxing.
 */
package Q1;

/** Summary of a metric's samples: max, p75, min, mean, p25, p50. */
public final class MetricStatistics {
    public final long max, p75, min, mean, p25, p50;

    public MetricStatistics(r2.SlotBuilder p) {
        max = (Long) p.a;
        p75 = (Long) p.b;
        min = (Long) p.c;
        mean = (Long) p.d;
        p25 = (Long) p.e;
        p50 = (Long) p.f;
    }
}
