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
    private final J6 reporter = new J6("tag");
    private final O4 key = new O4("m");

    private void report(boolean thick, Object... typeAndSamples) {
        r_2 map = new r_2();
        for (int i = 0; i < typeAndSamples.length; i += 2) {
            map.Q.put(typeAndSamples[i], new ArrayList<>(Arrays.asList((Long[]) typeAndSamples[i + 1])));
        }
        reporter.j.put(key, map);
        new MultiTaskRunnable(reporter, key, new E2.c_2(new L2.h_2(thick)), 0).run();
        assertFalse(reporter.j.containsKey(key));
    }

    private TaggedHolder event(c0_2 type, M4 how) {
        for (F6 f : reporter.k) {
            TaggedHolder h = ((d0_2) f.event.a.b).a;
            if (h.first == type) {
                assertEquals("tag", f.tag);
                assertSame(key, f.key);
                assertEquals(how, f.event.a.d);
                return h;
            }
        }
        throw new AssertionError(type.a);
    }

    private static void stats(TaggedHolder h, int n, long... maxP75P50P25MinMean) {
        t4 s = (t4) h.third;
        assertEquals(n, h.second);
        assertArrayEquals(maxP75P50P25MinMean, new long[] {s.a, s.b, s.f, s.e, s.c, s.d});
    }

    @Test
    public void metricSummaryReachesReporter() {
        c0_2 type = new c0_2("latency");
        report(true, type, new Long[] {3L, 1L, 15L, 4L, 2L});
        assertEquals(1, reporter.k.size());
        stats(event(type, M4.TYPE_THICK), 5, 15, 4, 3, 2, 1, 5);
    }

    @Test
    public void metricSummaryPerTypeSignClearedIntegerMeanAndAbsentKey() {
        c0_2 neg = new c0_2("neg"), mean = new c0_2("mean");
        report(false, neg, new Long[] {1L, -3L}, mean, new Long[] {2L, 1L, 2L});
        assertEquals(2, reporter.k.size());
        stats(event(neg, M4.TYPE_THIN), 2, 1, 1, Long.MAX_VALUE - 2, Long.MAX_VALUE - 2, Long.MAX_VALUE - 2, Long.MAX_VALUE);
        stats(event(mean, M4.TYPE_THIN), 3, 2, 2, 2, 1, 1, 1);
        new MultiTaskRunnable(reporter, key, new E2.c_2(new L2.h_2(true)), 0).run();
        assertEquals(2, reporter.k.size());
    }

    private CountDownLatch handled(Intent intent, int task) {
        CountDownLatch latch = new CountDownLatch(1);
        new MultiTaskRunnable(RuntimeEnvironment.getApplication(), new w1.a_2(intent), latch, task).run();
        assertEquals(0, latch.getCount());
        return latch;
    }

    @Test
    public void messageHandledRequestReachesService() {
        SystemMessagingService.requests.clear();
        handled(new Intent().putExtra("google.message_id", "g1").putExtra("google.product_id", 7), 12);
        w1.m_2 r = SystemMessagingService.requests.get(0);
        assertEquals(2, r.what);
        assertEquals("g1", r.data.getString("google.message_id"));
        assertEquals(7, r.data.getInt("google.product_id"));
        assertTrue(r.data.getBoolean("supports_message_handled"));
    }

    @Test
    public void messageIdFallbackNewRequestIdsAndNoIdSendsNothing() {
        SystemMessagingService.requests.clear();
        handled(new Intent().putExtra("message_id", "a"), 13);
        handled(new Intent().putExtra("google.message_id", "b"), 12);
        handled(new Intent().putExtra("message_id", ""), 12);
        handled(new Intent(), 12);
        List<w1.m_2> rs = SystemMessagingService.requests;
        assertEquals(2, rs.size());
        assertEquals("a", rs.get(0).data.getString("google.message_id"));
        assertFalse(rs.get(0).data.containsKey("google.product_id"));
        assertEquals(rs.get(0).id + 1, rs.get(1).id);
    }

    @Test
    public void callResultDeliveredOnHandler() {
        List<Object> got = new ArrayList<>();
        MultiTaskRunnable r = new MultiTaskRunnable();
        r.payload = new b0.c_2(() -> "v");
        r.extra = new N.g_2(got::add);
        r.target = new Handler(Looper.getMainLooper());
        r.run();
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("v"), got);
    }

    @Test
    public void failedCallDeliversNull() {
        List<Object> got = new ArrayList<>();
        new MultiTaskRunnable(new b0.c_2(() -> { throw new Exception(); }), new N.g_2(got::add),
                new Handler(Looper.getMainLooper()), 10).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(null), got);
    }
}
