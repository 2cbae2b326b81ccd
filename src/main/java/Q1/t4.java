package Q1;

/** Summary of a metric's samples: max, p75, min, mean, p25, p50. */
public final class t4 {
    public final long a, b, c, d, e, f;

    public t4(r2.p_2 p) {
        a = (Long) p.a;
        b = (Long) p.b;
        c = (Long) p.c;
        d = (Long) p.d;
        e = (Long) p.e;
        f = (Long) p.f;
    }
}
