/*
 * Holds the samples queued per key, the delivery list that MetricDelivery appends to under its
 * lock, and a nearest-rank percentile helper.
 */
package Q1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Metric reporter: samples queued by metric key, and the events handed to it. */
public final class MetricReporter {
    /** Metric key ({@link MetricKey}) to its queued samples ({@link SampleMultimap}). */
    public final HashMap pendingMetrics = new HashMap();
    /** The deliveries received, in order. */
    public final List<MetricDelivery> deliveries = new ArrayList<>();
    private final String tag;

    public MetricReporter(String tag) {
        this.tag = tag;
    }

    /** The sample at that percentile of a sorted list (nearest rank): 0 gives the first, 100 the last. */
    public static long percentile(List sorted, double percent) {
        // index = ceil(p/100 × n) − 1: with 4 samples, p = 75 gives ceil(3) − 1 = 2, the third
        // sample, and p = 0 gives −1, clamped to 0. An empty list throws
        // IndexOutOfBoundsException, and the entries must be Long.
        int index = (int) Math.ceil(percent / 100.0d * sorted.size()) - 1;
        return (Long) sorted.get(Math.max(index, 0));
    }

    public String tag() {
        return tag;
    }
}
