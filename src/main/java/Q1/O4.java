package Q1;

/** Key of a metric in the reporter's queue. */
public final class O4 {
    public final String a;

    public O4(String name) {
        this.a = name;
    }
}
