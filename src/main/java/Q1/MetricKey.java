/*
 * Names one metric, used as a key into the reporter's pending-sample map.
 */
package Q1;

/** Key of a metric in the reporter's queue. */
public final class MetricKey {
    public final String name;

    public MetricKey(String name) {
        this.name = name;
    }
}
