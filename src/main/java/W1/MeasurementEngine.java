/*
 * Engine behind the measurement service. It keeps per-app maps of logged events, origin events,
 * conditional and user properties, backoffs and instance ids, plus the database and a Handler on
 * the main looper. Each set, clear and log method creates the inner map or list for an app id on
 * first use and then changes it. These plain HashMaps carry no locks, so callers must stay on the
 * main-looper worker that checkOnWorker enforces; instanceIds is guarded by MeasurementService's
 * synchronized block instead. scheduleUpload hands upload work to JobScheduler, and clock and
 * logger come from the shared root.
 */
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
    public final MeasurementConfigs configs = new MeasurementConfigs();
    public final EventConversions conversions = new EventConversions();
    public final MeasurementDatabase database;
    public final HashMap<String, Backoff> backoffs = new HashMap<>();
    /** Logged events by app id, and by origin. */
    public final HashMap<String, ArrayList<MeasurementEvent>> events = new HashMap<>();
    public final HashMap<String, ArrayList<MeasurementEvent>> originEvents = new HashMap<>();
    /** Properties by app id, then by name. */
    public final HashMap<String, HashMap<String, ConditionalProperty>> conditionalProperties = new HashMap<>();
    public final HashMap<String, HashMap<String, UserProperty>> userProperties = new HashMap<>();
    /**
     * Read and written only while holding this map's lock in MeasurementService.
     */
    final HashMap<String, String> instanceIds = new HashMap<>();
    /**
     * Tasks posted here run on the main thread in post order.
     */
    final Handler worker = new Handler(Looper.getMainLooper());
    private final Context context;
    private final MeasurementRoot root;

    public MeasurementEngine(Context context, MeasurementRoot root) {
        this.context = context;
        this.root = root;
        // The database object is built here, but its file opens only on the first sqlite() call.
        this.database = new MeasurementDatabase(context, root);
    }

    /** Fails when not called on the worker. */
    public void checkOnWorker() {
        database.checkOnWorker();
    }

    public void setConditionalProperty(ConditionalProperty entry, AppMetadata app) {
        // Keyed by the wrapped property's name, so a second entry with the same name replaces the
        // first.
        conditionalProperties.computeIfAbsent(app.appId, k -> new HashMap<>()).put(entry.property.name, entry);
    }

    public void clearConditionalProperty(ConditionalProperty entry, AppMetadata app) {
        // Clearing for an app with no entries still creates an empty map for it.
        conditionalProperties.computeIfAbsent(app.appId, k -> new HashMap<>()).remove(entry.property.name);
    }

    public void setUserProperty(UserProperty property, AppMetadata app) {
        // A property with the same name replaces the earlier one.
        userProperties.computeIfAbsent(app.appId, k -> new HashMap<>()).put(property.name, property);
    }

    public void clearUserProperty(String name, AppMetadata app) {
        userProperties.computeIfAbsent(app.appId, k -> new HashMap<>()).remove(name);
    }

    public void logEvent(MeasurementEvent event, AppMetadata app) {
        // Events keep their arrival order, and duplicates are kept.
        events.computeIfAbsent(app.appId, k -> new ArrayList<>()).add(event);
    }

    public void logOriginEvent(MeasurementEvent event, String origin) {
        // Keyed by the origin string rather than by app id, so events of all apps with the same
        // origin share one list.
        originEvents.computeIfAbsent(origin, k -> new ArrayList<>()).add(event);
    }

    public MeasurementLog logger() {
        return root.logger;
    }

    public MeasurementDatabase database() {
        return database;
    }

    /** Fails when the engine's store is not set up. */
    public void checkDatabaseCreated() {
        checkCreated(database);
    }

    /** Schedules the upload job for what is queued for the app. */
    public void scheduleUpload(String appId) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // The job id is appId.hashCode(), so scheduling again for the same app replaces its
        // pending job, and two app ids with equal hashes share one job id. The job waits for any
        // network.
        scheduler.schedule(new JobInfo.Builder(appId.hashCode(), new ComponentName(context, AppMeasurementJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
    }

    public G1.Clock clock() {
        return root.clock;
    }

    /** Fails when the part is not set up. */
    public static void checkCreated(Object part) {
        MeasurementRoot.checkCreated(part);
    }
}
