package Q1;

/** Key of a metric in the reporter's queue. */
public final class MetricKey {
    public final String a;

    public MetricKey(String name) {
        this.a = name;
    }
}
