package Q1;

/** Type of a metric: the key its samples are queued under. */
public final class c0_2 {
    public final String a;

    public c0_2(String name) {
        this.a = name;
    }
}
