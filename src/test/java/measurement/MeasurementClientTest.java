/*
 * Robolectric tests that run MultiTaskRunnable kinds 6 to 8 and several TaggedHolder kinds against
 * a real ServiceRoot. Each test then reads the effects back from the preferences, the upload_queue
 * table, the engine's backoffs or the TelemetryClient's sent list. Withdrawing consent and nulling
 * store.service force the fallback paths. Work posted to the main looper runs only when a test
 * calls idle.
 */
package measurement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import app.holder.TaggedHolder;
import app.tasks.MultiTaskRunnable;
import com.google.android.gms.internal.measurement.InstanceIdCallback;
import java.io.IOException;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MeasurementClientTest {
    Context ctx = RuntimeEnvironment.getApplication();
    ServiceRoot sr = new ServiceRoot(ctx);
    W1.MeasurementClient store = sr.statusStore();
    W1.AppMetadata app = store.loadAppMetadata(false);

    /**
     * idle(0) runs only the tasks already due, such as work just posted with no delay.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String stored() {
        return ctx.getSharedPreferences("measurement.prefs", 0).getString("app_instance_id", null);
    }

    void consent(boolean granted) {
        sr.root.storage.setConsent(W1.ConsentType.ANALYTICS_STORAGE, granted);
    }

    /**
     * Returns the new row's id, which status updates use to find the row; its upload_uri is also
     * the key checked in the engine's backoffs.
     */
    long row() {
        ContentValues v = new ContentValues();
        v.put("app_id", app.appId);
        v.put("upload_uri", "https://s.example/g");
        return sr.service.engine.database.sqlite().insert("upload_queue", null, v);
    }

    // The retry counts of the queued rows, null when none is left.
    String retries() {
        // Two rows with counts 1 and 2 would give "1,2"; the tests keep a single row.
        return DatabaseUtils.stringForQuery(sr.service.engine.database.sqlite(), "SELECT group_concat(retry_count) FROM upload_queue", null);
    }

    @Test
    public void task6SetsIdClearsItWithoutConsentAndWakesWaiter() throws Exception {
        AtomicReference<String> ref = new AtomicReference<>();
        new MultiTaskRunnable(store, ref, app).run();
        assertNotNull(ref.get());
        assertEquals(sr.service.getAppInstanceId(app), ref.get());
        assertEquals(ref.get(), sr.root.state.appInstanceId.get());
        assertEquals(ref.get(), stored());
        // Without consent the task clears the id everywhere instead of making one.
        consent(false);
        new MultiTaskRunnable(store, ref, app).run();
        assertNull(ref.get());
        assertNull(sr.root.state.appInstanceId.get());
        assertNull(stored());
        consent(true);
        // With no service the task must still notify the threads waiting on ref, or the waiter
        // below never wakes.
        store.service = null;
        CountDownLatch in = new CountDownLatch(1);
        Thread waiter = new Thread(() -> {
            synchronized (ref) {
                in.countDown();
                try {
                    ref.wait();
                } catch (InterruptedException e) {
                }
            }
        });
        waiter.start();
        in.await();
        // Taking ref's monitor after the latch proves the waiter is already inside wait(), which
        // releases the monitor; otherwise the notify could come first and be lost.
        synchronized (ref) {
        }
        new MultiTaskRunnable(store, ref, app).run();
        waiter.join(5000);
        assertFalse(waiter.isAlive());
    }

    @Test
    public void task7HandsIdOrNullToCallback() {
        List<String> got = new ArrayList<>();
        Runnable task = new MultiTaskRunnable(app, (InstanceIdCallback) got::add, store, 7);
        task.run();
        assertNotNull(got.get(0));
        assertEquals(sr.service.getAppInstanceId(app), got.get(0));
        assertEquals(got.get(0), stored());
        consent(false);
        task.run();
        assertNull(stored());
        consent(true);
        store.service = null;
        task.run();
        // One callback per run: the id, then null without consent, then null without a service.
        assertEquals(Arrays.asList(got.get(0), null, null), got);
    }

    @Test
    public void task8ReachesTask5OrIsDropped() {
        long r = row();
        new MultiTaskRunnable(store, app, new UploadStatusUpdate(UploadStatus.FAILURE.code(), r, 0), 8).run();
        idle(0);
        assertEquals("1", retries());
        store.service = null;
        new MultiTaskRunnable(store, app, new UploadStatusUpdate(UploadStatus.SUCCESS.code(), r, 0), 8).run();
        idle(0);
        // The SUCCESS update was dropped; had it reached task 5, the row would be gone and
        // retries() would be null.
        assertEquals("1", retries());
    }

    @Test
    public void responseSetsStatusAndQueuesItForTask5() {
        AtomicReference<Object> ref = new AtomicReference<>();
        TaggedHolder h = new TaggedHolder(new ServiceComponent(sr), ref, new PendingUpload(row(), System.currentTimeMillis()), 13, true);
        // 503 maps to BACKOFF, counts a retry and records the row's URI in backoffs.
        h.onResponse(503, null, null);
        idle(0);
        assertEquals(UploadStatus.BACKOFF, ref.get());
        assertEquals("1", retries());
        assertTrue(sr.service.engine.backoffs.containsKey("https://s.example/g"));
        // A 200 that comes with an IOException is still FAILURE.
        h.onResponse(200, new IOException(), null);
        idle(0);
        assertEquals(UploadStatus.FAILURE, ref.get());
        assertEquals("2", retries());
        h.onResponse(304, null, null);
        idle(0);
        assertEquals(UploadStatus.SUCCESS, ref.get());
        assertNull(retries());
        assertTrue(sr.service.engine.backoffs.isEmpty());
    }

    @Test
    public void batchResponsesDeleteOrMarkAndSendNext() {
        Uploader up = new Uploader(ctx);
        List<QueuedBatch> q = up.getStore().getBatches();
        QueuedBatch a1 = new QueuedBatch(1, "a"), a2 = new QueuedBatch(2, "a"), b1 = new QueuedBatch(3, "b"),
                b2 = new QueuedBatch(4, "b");
        q.addAll(Arrays.asList(a1, a2, b1, b2));
        up.start();
        // Each idle(900_000) moves the clock 15 minutes so that a scheduled send runs.
        idle(900_000);
        // A 500 counts a retry but keeps a1, so the next scheduled send repeats it.
        up.getInFlight().onResponse("a", 500, null, "bad".getBytes(), null);
        assertEquals(1, a1.getRetries());
        assertFalse(up.getUploading());
        idle(900_000);
        assertSame(a1, ((TaggedHolder) up.getInFlight()).first);
        // A 200 removes a1 and sends a2, the next batch of key a, at once.
        up.getInFlight().onResponse("a", 200, null, null, null);
        assertSame(a2, ((TaggedHolder) up.getInFlight()).first);
        assertTrue(up.getUploading());
        up.getInFlight().onResponse("a", 204, null, null, null);
        assertFalse(up.getUploading());
        idle(900_000);
        assertSame(b1, ((TaggedHolder) up.getInFlight()).first);
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        up.getInFlight().onResponse("b", 200, null, null, null);
        // With no active network b1 is still removed, but b2 is not sent.
        assertFalse(up.getUploading());
        assertEquals(Arrays.asList(b2), q);
        // A holder built on a copy of the batches still empties the uploader's own queue.
        new TaggedHolder(up, "b", new ArrayList<>(q)).onResponse("b", 200, null, null, null);
        assertTrue(q.isEmpty());
    }

    @Test
    public void logInvocationReportsAtMostEvery30Minutes() {
        TaggedHolder h = new TaggedHolder(ctx, sr);
        List<?> sent = ((api.TelemetryClient) h.second).sent;
        h.logInvocation(7, 5, 1, 6);
        idle(0);
        assertEquals(SystemClock.elapsedRealtime(), ((AtomicLong) h.third).get());
        // Exactly 30 minutes later a call is still held back; one more millisecond lets the second
        // report through.
        idle(1_800_000);
        h.logInvocation(7, 5, 1, 6);
        assertEquals(1, sent.size());
        idle(1);
        h.logInvocation(7, 5, 1, 6);
        assertEquals(2, sent.size());
    }
}
