/*
 * Runs tasks of a MeasurementService built by ServiceRoot through MultiTaskRunnable, then checks
 * the engine maps, upload_queue rows and scheduled jobs they change. The helpers log an event for
 * app a, insert a queue row, read one column back and report an upload outcome for a row.
 */
package W1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import app.tasks.MultiTaskRunnable;
import com.google.android.gms.internal.measurement.EventEditingProgram;
import java.util.ArrayList;
import java.util.Arrays;
import measurement.AppMeasurementJobService;
import measurement.ServiceRoot;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasurementServiceTest {
    final MeasurementService s = new ServiceRoot(RuntimeEnvironment.getApplication()).service;
    final MeasurementEngine e = s.engine;
    final AppMetadata app = new AppMetadata("a", "g");

    MeasurementEvent ev(String name, Bundle b) {
        return new MeasurementEvent(name, new EventParams(b), "app", 5);
    }

    void log(MeasurementEvent u) {
        new MultiTaskRunnable(s, u, app).run();
    }

    /**
     * Each row belongs to app a with upload uri d; the tests key e.backoffs by that same d.
     */
    long row(int type) {
        ContentValues v = new ContentValues();
        v.put("app_id", "a");
        v.put("upload_uri", "d");
        v.put("upload_type", type);
        return e.database.sqlite().insert("upload_queue", null, v);
    }

    long q(long row, String col) {
        try (Cursor c = e.database.sqlite().rawQuery("SELECT " + col + " FROM upload_queue WHERE rowid=?", new String[]{"" + row})) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /**
     * Task 5 reports code for row; linked is a second row id, and 0 where a test has none.
     */
    void status(String appId, long row, int code, long linked) {
        new MultiTaskRunnable(s, new AppMetadata(appId, "g"), new UploadOutcome(row, code, linked), 5).run();
    }

    @Test
    public void task1SetsAndClearsConditionalProperty() {
        // Task 1 stores the conditional property under app a, and the same name with a null value
        // removes it.
        new MultiTaskRunnable(s, new ConditionalProperty(new UserProperty("p", 1L)), app).run();
        assertTrue(e.conditionalProperties.get("a").containsKey("p"));
        new MultiTaskRunnable(s, new ConditionalProperty(new UserProperty("p", null)), app).run();
        assertFalse(e.conditionalProperties.get("a").containsKey("p"));
    }

    @Test
    public void task4SetsAndClearsUserProperty() {
        new MultiTaskRunnable(s, new UserProperty("p", "v"), app).run();
        assertEquals("v", e.userProperties.get("a").get("p").value());
        new MultiTaskRunnable(s, new UserProperty("p", null), app).run();
        assertFalse(e.userProperties.get("a").containsKey("p"));
    }

    @Test
    public void task3LogsEventForOrigin() {
        MeasurementEvent u = ev("x", new Bundle());
        // Given an origin String instead of app metadata, the very event object is logged under
        // that origin.
        new MultiTaskRunnable(s, u, "o").run();
        assertSame(u, e.originEvents.get("o").get(0));
    }

    @Test
    public void task2LogsEventAsGivenWithoutProgram() {
        MeasurementEvent u = ev("x", new Bundle());
        // Without an editing program for app a, the event is stored unchanged, as the same
        // instance.
        log(u);
        assertSame(u, e.events.get("a").get(0));
    }

    @Test
    public void task2EditsCreatesFiltersCampaignAndKeepsEventOnFailure() {
        // Each row gives an event name, an action and its arguments; the test expects the bad
        // event to come through its rule unchanged.
        e.configs.eventEditors.put("a", new EventEditingProgram(new String[][]{{"ev", "rename", "ev2"}, {"ev", "set", "k", "v"},
                {"ev", "create", "c1"}, {"ev", "create", "c2"}, {"user_engagement", "set", "k", "v"}, {"bad", "boom"}}));
        Bundle api = new Bundle(), other = new Bundle();
        api.putString("_cis", "referrer API");
        other.putString("_cis", "gclid");
        log(ev("ev", new Bundle()));
        log(ev("_e", new Bundle()));
        log(ev("_cmp", api));
        log(ev("_cmp", other));
        log(ev("bad", new Bundle()));
        ArrayList<String> names = new ArrayList<>();
        for (MeasurementEvent u : e.events.get("a")) {
            names.add(u.name);
        }
        // ev became ev2 with k=v, followed by the created c1 and c2. _e got k=v from the
        // user_engagement row. The _cmp whose _cis is "referrer API" became _cmpx, while the other
        // stayed _cmp, and bad passed through.
        assertEquals(Arrays.asList("ev2", "c1", "c2", "_e", "_cmpx", "_cmp", "bad"), names);
        assertEquals("v", e.events.get("a").get(0).params.bundle.getString("k"));
        assertEquals("v", e.events.get("a").get(3).params.bundle.getString("k"));
    }

    @Test
    public void task5SuccessDeletesRowClearsBackoffAndPromotesSignal() {
        // r is the row being reported; sig, a pending signal row, is passed as the linked row.
        long r = row(0), sig = row(UploadType.GOOGLE_SIGNAL_PENDING.code());
        e.backoffs.put("d", new Backoff(e));
        status("a", r, UploadResult.SUCCESS.code(), sig);
        // Success deletes r, drops uri d's backoff, turns sig into the plain signal type and
        // schedules exactly one job.
        assertEquals(-1, q(r, "rowid"));
        assertFalse(e.backoffs.containsKey("d"));
        assertEquals(UploadType.GOOGLE_SIGNAL.code(), q(sig, "upload_type"));
        JobScheduler js = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        assertEquals(1, js.getAllPendingJobs().size());
    }

    @Test
    public void task5FailuresBackOffCountRetriesAndChecksIds() {
        long r = row(0);
        // Two BACKOFF results raise tries to 2 and push the next retry more than 100,000 ms out;
        // code 3 is no backoff, yet all three results raise retry_count to 3.
        status("a", r, UploadResult.BACKOFF.code(), 0);
        status("a", r, UploadResult.BACKOFF.code(), 0);
        status("a", r, 3, 0);
        Backoff n = e.backoffs.get("d");
        assertEquals(2, n.tries);
        assertTrue(n.nextRetryTime - System.currentTimeMillis() > 100_000);
        assertEquals(3, q(r, "retry_count"));
        // An unknown row id changes nothing, and an empty app id throws IllegalArgumentException;
        // retry_count and the backoff stay as they were.
        status("a", 99, UploadResult.SUCCESS.code(), 0);
        assertThrows(IllegalArgumentException.class, () -> status("", r, UploadResult.SUCCESS.code(), 0));
        assertEquals(3, q(r, "retry_count"));
        assertTrue(e.backoffs.containsKey("d"));
    }

    @Test
    public void task9FinishesJob() {
        AppMeasurementJobService js = Robolectric.setupService(AppMeasurementJobService.class);
        // Task 9 has the runner tell the job service that its job is finished.
        new MultiTaskRunnable(new R2.JobRunner(js), new MeasurementLog(),
                new JobParameters(null, null, 7, null, null, null, 0, false, false, false, null, null, null), 9).run();
        assertTrue(shadowOf(js).getIsJobFinished());
    }
}
