package Q1;

/** Summary of a metric's samples: max, p75, min, mean, p25, p50. */
public final class MetricStatistics {
    public final long a, b, c, d, e, f;

    public MetricStatistics(r2.SlotBuilder p) {
        a = (Long) p.a;
        b = (Long) p.b;
        c = (Long) p.c;
        d = (Long) p.d;
        e = (Long) p.e;
        f = (Long) p.f;
    }
}
