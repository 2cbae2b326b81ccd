package W1;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

import measurement.AppMeasurementJobService;

/** The measurement engine, on the main looper: keeps logged events, properties and upload backoffs. */
public class MeasurementEngine {
    public final MeasurementConfigs O = new MeasurementConfigs();
    public final EventConversions U = new EventConversions();
    public final MeasurementDatabase Q;
    public final HashMap<String, Backoff> s0 = new HashMap<>();
    /** Logged events by app id, and by origin. */
    public final HashMap<String, ArrayList<MeasurementEvent>> events = new HashMap<>();
    public final HashMap<String, ArrayList<MeasurementEvent>> originEvents = new HashMap<>();
    /** Properties by app id, then by name. */
    public final HashMap<String, HashMap<String, ConditionalProperty>> conditionalProperties = new HashMap<>();
    public final HashMap<String, HashMap<String, UserProperty>> userProperties = new HashMap<>();
    final HashMap<String, String> instanceIds = new HashMap<>();
    final Handler worker = new Handler(Looper.getMainLooper());
    private final Context context;
    private final MeasurementRoot root;

    public MeasurementEngine(Context context, MeasurementRoot root) {
        this.context = context;
        this.root = root;
        this.Q = new MeasurementDatabase(context, root);
    }

    /** Fails when not called on the worker. */
    public void A() {
        Q.B();
    }

    public void X(ConditionalProperty entry, AppMetadata app) {
        conditionalProperties.computeIfAbsent(app.O, k -> new HashMap<>()).put(entry.Q.P, entry);
    }

    public void Y(ConditionalProperty entry, AppMetadata app) {
        conditionalProperties.computeIfAbsent(app.O, k -> new HashMap<>()).remove(entry.Q.P);
    }

    public void U(UserProperty property, AppMetadata app) {
        userProperties.computeIfAbsent(app.O, k -> new HashMap<>()).put(property.P, property);
    }

    public void V(String name, AppMetadata app) {
        userProperties.computeIfAbsent(app.O, k -> new HashMap<>()).remove(name);
    }

    public void f(MeasurementEvent event, AppMetadata app) {
        events.computeIfAbsent(app.O, k -> new ArrayList<>()).add(event);
    }

    public void d(MeasurementEvent event, String origin) {
        originEvents.computeIfAbsent(origin, k -> new ArrayList<>()).add(event);
    }

    public MeasurementLog b() {
        return root.T;
    }

    public MeasurementDatabase g() {
        return Q;
    }

    /** Fails when the engine's store is not set up. */
    public void k0() {
        S(Q);
    }

    /** Schedules the upload job for what is queued for the app. */
    public void t(String appId) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        scheduler.schedule(new JobInfo.Builder(appId.hashCode(), new ComponentName(context, AppMeasurementJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
    }

    public G1.Clock l() {
        return root.Y;
    }

    /** Fails when the part is not set up. */
    public static void S(Object part) {
        MeasurementRoot.j(part);
    }
}
