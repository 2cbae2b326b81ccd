/*
 * Wraps a tagged holder that carries a metric's type, sample count and statistics.
 */
package Q1;

import app.holder.TaggedHolder;

/** A metric's summary: holder of kind 8 with the type, sample count and {@link MetricStatistics}. */
public final class MetricSummary {
    public final TaggedHolder holder;

    public MetricSummary(TaggedHolder holder) {
        this.holder = holder;
    }
}
