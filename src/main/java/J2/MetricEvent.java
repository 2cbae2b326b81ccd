/*
 * Pairs a builder of slot values with an int kind to form one metric event.
 */
package J2;

/** An event: the values of its builder and its kind. */
public final class MetricEvent {
    public final r2.SlotBuilder values;
    public final int kind;

    public MetricEvent(r2.SlotBuilder values, int kind) {
        this.values = values;
        this.kind = kind;
    }
}
