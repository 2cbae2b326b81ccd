/*
 * Names a metric type, the key under which its samples are grouped in a sample multimap.
 */
package Q1;

/** Type of a metric: the key its samples are queued under. */
public final class MetricType {
    public final String name;

    public MetricType(String name) {
        this.name = name;
    }
}
