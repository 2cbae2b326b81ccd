package J2;

/** An event: the values of its builder and its kind. */
public final class f_2 {
    public final r2.p_2 a;
    public final int kind;

    public f_2(r2.p_2 values, int kind) {
        this.a = values;
        this.kind = kind;
    }
}
