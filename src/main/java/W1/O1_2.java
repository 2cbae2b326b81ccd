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
public class O1_2 {
    public final l0_2 O = new l0_2();
    public final a0_2 U = new a0_2();
    public final n_2 Q;
    public final HashMap<String, N1_2> s0 = new HashMap<>();
    /** Logged events by app id, and by origin. */
    public final HashMap<String, ArrayList<u_2>> events = new HashMap<>();
    public final HashMap<String, ArrayList<u_2>> originEvents = new HashMap<>();
    /** Properties by app id, then by name. */
    public final HashMap<String, HashMap<String, e_2>> conditionalProperties = new HashMap<>();
    public final HashMap<String, HashMap<String, Q1_2>> userProperties = new HashMap<>();
    final HashMap<String, String> instanceIds = new HashMap<>();
    final Handler worker = new Handler(Looper.getMainLooper());
    private final Context context;
    private final r0_2 root;

    public O1_2(Context context, r0_2 root) {
        this.context = context;
        this.root = root;
        this.Q = new n_2(context, root);
    }

    /** Fails when not called on the worker. */
    public void A() {
        Q.B();
    }

    public void X(e_2 entry, V1_2 app) {
        conditionalProperties.computeIfAbsent(app.O, k -> new HashMap<>()).put(entry.Q.P, entry);
    }

    public void Y(e_2 entry, V1_2 app) {
        conditionalProperties.computeIfAbsent(app.O, k -> new HashMap<>()).remove(entry.Q.P);
    }

    public void U(Q1_2 property, V1_2 app) {
        userProperties.computeIfAbsent(app.O, k -> new HashMap<>()).put(property.P, property);
    }

    public void V(String name, V1_2 app) {
        userProperties.computeIfAbsent(app.O, k -> new HashMap<>()).remove(name);
    }

    public void f(u_2 event, V1_2 app) {
        events.computeIfAbsent(app.O, k -> new ArrayList<>()).add(event);
    }

    public void d(u_2 event, String origin) {
        originEvents.computeIfAbsent(origin, k -> new ArrayList<>()).add(event);
    }

    public W_2 b() {
        return root.T;
    }

    public n_2 g() {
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

    public G1.a_2 l() {
        return root.Y;
    }

    /** Fails when the part is not set up. */
    public static void S(Object part) {
        r0_2.j(part);
    }
}
