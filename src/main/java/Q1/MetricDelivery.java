/*
 * Runnable that appends itself to the reporter's delivery list when run, carrying the event, key,
 * tag and kind so they can be read later.
 */
package Q1;

/** Hands an event, with the reporter's tag, to the reporter. */
public final class MetricDelivery implements Runnable {
    public final MetricReporter reporter;
    public final J2.MetricEvent event;
    public final MetricKey key;
    public final String tag;
    public final int kind;

    public MetricDelivery(MetricReporter reporter, J2.MetricEvent event, MetricKey key, String tag, int kind) {
        this.reporter = reporter;
        this.event = event;
        this.key = key;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The list is a plain ArrayList and delivery may run on any executor thread, so every add
        // and every read must synchronize on it.
        synchronized (reporter.deliveries) {
            reporter.deliveries.add(this);
        }
    }
}
