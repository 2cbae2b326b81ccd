/*
 * Drives MultiTaskRunnable through three jobs. It turns a metric's pending samples into one
 * summary delivery per metric type. It answers a received message with a message-handled request
 * to the system messaging service. It runs a callable whose result is posted to a handler. Each
 * test runs the task on the test thread and checks what reached the reporter, the service's static
 * request list or the receiver.
 */
package Q1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import app.holder.TaggedHolder;
import app.tasks.MultiTaskRunnable;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import messaging.SystemMessagingService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetricAndMessageTest {
    private final MetricReporter reporter = new MetricReporter("tag");
    private final MetricKey key = new MetricKey("m");

    /**
     * Arguments alternate metric type and Long[] samples; whatever is delivered, the run must
     * remove the key from pendingMetrics.
     */
    private void report(boolean thick, Object... typeAndSamples) {
        SampleMultimap map = new SampleMultimap();
        for (int i = 0; i < typeAndSamples.length; i += 2) {
            map.map.put(typeAndSamples[i], new ArrayList<>(Arrays.asList((Long[]) typeAndSamples[i + 1])));
        }
        reporter.pendingMetrics.put(key, map);
        new MultiTaskRunnable(reporter, key, new E2.ReportingOptions(new L2.CollectionSettings(thick)), 0).run();
        assertFalse(reporter.pendingMetrics.containsKey(key));
    }

    /**
     * Returns the summary holder for the type, checking tag, key and collection type; no match
     * fails with the type's name.
     */
    private TaggedHolder event(MetricType type, CollectionType how) {
        for (MetricDelivery f : reporter.deliveries) {
            TaggedHolder h = ((MetricSummary) f.event.values.b).holder;
            if (h.first == type) {
                assertEquals("tag", f.tag);
                assertSame(key, f.key);
                assertEquals(how, f.event.values.d);
                return h;
            }
        }
        throw new AssertionError(type.name);
    }

    private static void stats(TaggedHolder h, int n, long... maxP75P50P25MinMean) {
        MetricStatistics s = (MetricStatistics) h.third;
        assertEquals(n, h.second);
        assertArrayEquals(maxP75P50P25MinMean, new long[] {s.max, s.p75, s.p50, s.p25, s.min, s.mean});
    }

    @Test
    public void metricSummaryReachesReporter() {
        MetricType type = new MetricType("latency");
        // Sorted, the samples are 1, 2, 3, 4, 15: max 15, p75 4, p50 3, p25 2, min 1, and mean 25
        // / 5 = 5.
        report(true, type, new Long[] {3L, 1L, 15L, 4L, 2L});
        assertEquals(1, reporter.deliveries.size());
        stats(event(type, CollectionType.TYPE_THICK), 5, 15, 4, 3, 2, 1, 5);
    }

    @Test
    public void metricSummaryPerTypeSignClearedIntegerMeanAndAbsentKey() {
        MetricType neg = new MetricType("neg"), mean = new MetricType("mean");
        report(false, neg, new Long[] {1L, -3L}, mean, new Long[] {2L, 1L, 2L});
        assertEquals(2, reporter.deliveries.size());
        // Raw -3 and 1 give a max and p75 of 1. Min, p25 and p50 (-3) and the mean (-1) are
        // expected with the sign bit cleared: Long.MAX_VALUE - 2 and Long.MAX_VALUE.
        stats(event(neg, CollectionType.TYPE_THIN), 2, 1, 1, Long.MAX_VALUE - 2, Long.MAX_VALUE - 2, Long.MAX_VALUE - 2, Long.MAX_VALUE);
        // 2 + 1 + 2 = 5, and 5 / 3 truncates to a mean of 1.
        stats(event(mean, CollectionType.TYPE_THIN), 3, 2, 2, 2, 1, 1, 1);
        // report already removed the key, so this run finds nothing and delivers nothing.
        new MultiTaskRunnable(reporter, key, new E2.ReportingOptions(new L2.CollectionSettings(true)), 0).run();
        assertEquals(2, reporter.deliveries.size());
    }

    /**
     * The latch must reach zero by the time run returns, whether or not a request is sent.
     */
    private CountDownLatch handled(Intent intent, int task) {
        CountDownLatch latch = new CountDownLatch(1);
        new MultiTaskRunnable(RuntimeEnvironment.getApplication(), new w1.ReceivedMessage(intent), latch, task).run();
        assertEquals(0, latch.getCount());
        return latch;
    }

    @Test
    public void messageHandledRequestReachesService() {
        SystemMessagingService.requests.clear();
        // Task 12 copies the message id and product id into a what-2 request flagged as supporting
        // message handling.
        handled(new Intent().putExtra("google.message_id", "g1").putExtra("google.product_id", 7), 12);
        w1.MessageRequest r = SystemMessagingService.requests.get(0);
        assertEquals(2, r.what);
        assertEquals("g1", r.data.getString("google.message_id"));
        assertEquals(7, r.data.getInt("google.product_id"));
        assertTrue(r.data.getBoolean("supports_message_handled"));
    }

    @Test
    public void messageIdFallbackNewRequestIdsAndNoIdSendsNothing() {
        SystemMessagingService.requests.clear();
        // Task 13 reads the plain message_id key, sends it under the prefixed key and adds no
        // product id.
        handled(new Intent().putExtra("message_id", "a"), 13);
        handled(new Intent().putExtra("google.message_id", "b"), 12);
        // Neither this intent nor the next one, which has no extras, produces a request.
        handled(new Intent().putExtra("message_id", ""), 12);
        handled(new Intent(), 12);
        List<w1.MessageRequest> rs = SystemMessagingService.requests;
        assertEquals(2, rs.size());
        assertEquals("a", rs.get(0).data.getString("google.message_id"));
        assertFalse(rs.get(0).data.containsKey("google.product_id"));
        assertEquals(rs.get(0).id + 1, rs.get(1).id);
    }

    @Test
    public void callResultDeliveredOnHandler() {
        List<Object> got = new ArrayList<>();
        MultiTaskRunnable r = new MultiTaskRunnable();
        r.payload = new b0.DeliveredCallable(() -> "v");
        r.extra = new N.ValueReceiver(got::add);
        r.target = new Handler(Looper.getMainLooper());
        // The result is posted, not delivered inline, so it arrives only when the main looper is
        // idled.
        r.run();
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("v"), got);
    }

    @Test
    public void failedCallDeliversNull() {
        List<Object> got = new ArrayList<>();
        // A throwing callable still delivers, with null as the value.
        new MultiTaskRunnable(new b0.DeliveredCallable(() -> { throw new Exception(); }), new N.ValueReceiver(got::add),
                new Handler(Looper.getMainLooper()), 10).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(null), got);
    }
}
