/*
 * Packs many unrelated background jobs into one Runnable: run() switches on taskType and casts the
 * untyped payload, extra and target fields to whatever that job needs, so every construction must
 * put objects of the right classes in the right slots for its type. The jobs summarise pending
 * metric samples into percentile events, forward measurement events, properties and upload
 * outcomes to an engine or remote service, fetch an app instance id, finish a scheduled job, post
 * a callable's result to a Handler, acknowledge a received message, and copy and verify split APK
 * files under a file lock. None returns a value; results leave through side channels such as an
 * AtomicReference plus notify, a callback dispatcher, a Handler post, a broadcast or a latch
 * listener.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.holder.TaggedHolder;

import Q1.MetricDelivery;
import Q1.MetricReporter;
import Q1.CollectionType;
import Q1.MetricKey;
import Q1.MetricType;
import Q1.MetricSummary;
import Q1.Tasks;
import Q1.MultimapKeys;
import Q1.RandomAccessValues;
import Q1.ValuesView;
import Q1.SampleMultimap;
import Q1.MetricStatistics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.RandomAccess;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of several small tasks, chosen by {@link #taskType}, on up to three arguments.
 */
public final class MultiTaskRunnable implements Runnable {
    /** Selects the task that {@link #run()} performs. */
    public final int taskType;
    /**
     * First untyped argument; its class depends on taskType: the MetricReporter for 0, the
     * property or event for 1–4, the MeasurementService for 5, the AtomicReference for 6, the
     * AppMetadata for 7, the MeasurementClient for 8, the JobRunner for 9, the callable for 10,
     * the list of split Intents for 11 and the Context for the default case.
     */
    public Object payload;
    /**
     * Second argument: the AppMetadata for most measurement jobs, but the MetricKey for 0, the
     * origin String for 3, the callback for 7, the log for 9, the value consumer for 10, the split
     * request for 11 and the received message for the default case.
     */
    public Object extra;
    /**
     * Third argument, usually what the work runs against: the ReportingOptions for 0, the
     * MeasurementService for 1–4, the UploadOutcome for 5 and 8, the MeasurementClient for 6 and
     * 7, the JobParameters for 9, the Handler for 10, the split loader for 11 and the
     * CountDownLatch for the default case.
     */
    public Object target;

    /**
     * Fetches the app instance id for task 6 and publishes it through the AtomicReference in
     * payload, so a caller blocked in wait() on that reference can read it once woken. With
     * consent the id comes from the remote service and is also copied into state and storage;
     * without consent all three are set to null.
     */
    private void fetchAppInstanceId() {
        AtomicReference reference = (AtomicReference) this.payload;
        // The monitor is needed so that the notify() in finally is legal; calling notify() without
        // holding it throws IllegalMonitorStateException.
        synchronized (reference) {
            try {
                W1.MeasurementClient client = (W1.MeasurementClient) this.target;
                W1.MeasurementRoot measurement = (W1.MeasurementRoot) client.root;
                W1.MeasurementStorage storage = measurement.storage;
                W1.MeasurementRoot.checkComponentCreated(storage);
                // Only analytics-storage consent lets the remote call happen; otherwise the code
                // falls through to the clearing branch below.
                if (storage.consentSettings().isGranted(W1.ConsentType.ANALYTICS_STORAGE)) {
                    W1.MeasurementApi service = client.service;
                    if (service == null) {
                        W1.MeasurementLog logger = measurement.logger;
                        W1.MeasurementRoot.checkCreated(logger);
                        logger.error.log("Failed to get app instance id");
                        return;
                    }
                    // The id is stored before it is checked, so a null id from the service still
                    // reaches the waiting caller as null while state and storage keep their
                    // earlier values.
                    reference.set(service.getAppInstanceId((W1.AppMetadata) this.extra));
                    String instanceId = (String) reference.get();
                    if (instanceId != null) {
                        W1.MeasurementState state = measurement.state;
                        W1.MeasurementRoot.checkStateCreated(state);
                        state.appInstanceId.set(instanceId);
                        W1.MeasurementRoot.checkComponentCreated(storage);
                        storage.appInstanceId.set(instanceId);
                    }
                    // client.recordServiceCall() runs only after a successful service call, not when the service
                    // is missing or the call throws.
                    client.recordServiceCall();
                    return;
                }
                // Consent denied: the cached id is wiped in state and storage and the reference is
                // set to null, so no earlier id leaks to the waiter.
                W1.MeasurementLog logger = measurement.logger;
                W1.MeasurementRoot.checkCreated(logger);
                logger.info.log("Analytics storage consent denied; will not get app instance id");
                W1.MeasurementState state = measurement.state;
                W1.MeasurementRoot.checkStateCreated(state);
                state.appInstanceId.set(null);
                W1.MeasurementRoot.checkComponentCreated(storage);
                storage.appInstanceId.set(null);
                reference.set(null);
            } catch (RemoteException e) {
                // The logger is looked up again because the locals declared in the try block are
                // out of scope in the handler.
                W1.MeasurementLog logger = ((W1.MeasurementRoot) ((W1.MeasurementClient) this.target).root).logger;
                W1.MeasurementRoot.checkCreated(logger);
                logger.error.log(e, "Failed to get app instance id");
            } finally {
                // notify() runs on every exit path, so a waiter is woken even when the service is
                // missing or the remote call fails; in those two paths the reference keeps
                // whatever it held before.
                reference.notify();
            }
        }
    }

    /**
     * Handles task 11. If every requested split already has an APK in verified-splits, it installs
     * them straight away and posts the outcome. Otherwise it copies each split from its content
     * Uri into unverified-splits, checks the whole directory, moves the files into verified-splits
     * and, on success, re-broadcasts the request Intent instead of posting a callback.
     */
    private void verifySplits() {
        List<Intent> intents = (ArrayList<Intent>) this.payload;
        N0.SplitRequest request = (N0.SplitRequest) this.extra;
        c2.InstallCallback callback = (c2.InstallCallback) request.callbackOrStorage;
        c2.SplitInstallManager installer = (c2.SplitInstallManager) request.installer;
        d2.SplitCompatLoader loader = (d2.SplitCompatLoader) this.target;
        N0.SplitRequest verifier = loader.verifier;
        Context context = loader.context;
        // Starts true, so an empty intent list counts as fully verified and goes straight to
        // installation.
        boolean allVerified = true;
        try {
            for (Intent intent : intents) {
                String splitId = intent.getStringExtra("split_id");
                W1.SplitStorage verifiedStorage = (W1.SplitStorage) verifier.callbackOrStorage;
                File baseDir = verifiedStorage.baseDir();
                File verifiedDir = new File(baseDir, "verified-splits");
                W1.SplitStorage.makeDirs(verifiedDir);
                // String.valueOf turns a missing split_id extra into "null", so such an Intent is
                // looked up as null.apk rather than throwing.
                if (!W1.SplitStorage.file(verifiedDir, String.valueOf(splitId).concat(".apk")).exists()) {
                    allVerified = false;
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("SplitCompat", "Error checking verified files.", e);
            // Every outcome reaches the callback through the installer's handler, never directly
            // from this thread.
            installer.handler.post(new c2.InstallResultDelivery(installer, callback, 6, -11));
            return;
        }

        // Fast path: nothing is copied or locked, and the result is reported with 5 and 0 on
        // success or 6 and -12 when installation throws or returns false.
        if (allVerified) {
            boolean installed;
            try {
                Context applicationContext = context.getApplicationContext();
                // The application context is preferred when there is one; otherwise the loader's
                // own context is used.
                installed = b2.SplitInstaller.install(applicationContext != null ? applicationContext : context, true);
            } catch (Exception e) {
                Log.e("SplitCompat", "Error emulating splits.", e);
                installer.handler.post(new c2.InstallResultDelivery(installer, callback, 6, -12));
                return;
            }
            if (!installed) {
                Log.e("SplitCompat", "Emulating splits failed.");
                installer.handler.post(new c2.InstallResultDelivery(installer, callback, 6, -12));
            } else {
                Log.i("SplitCompat", "Splits installed.");
                installer.handler.post(new c2.InstallResultDelivery(installer, callback, 5, 0));
            }
            return;
        }

        // At least one split is not verified yet: copy and verify all of them under a file lock.
        W1.SplitStorage storage = loader.storage;
        Integer result;
        try {
            // The lock file sits in the shared base directory, so copying and renaming into the
            // two split directories is serialised across processes.
            File lockFile = new File(storage.baseDir(), "lock.tmp");
            try (FileChannel channel = new RandomAccessFile(lockFile, "rw").getChannel()) {
                result = null;
                FileLock lock;
                try {
                    // tryLock() does not block and returns null when another process holds the
                    // lock; OverlappingFileLockException means this JVM already holds an
                    // overlapping lock, and both cases are treated the same.
                    lock = channel.tryLock();
                } catch (OverlappingFileLockException e) {
                    lock = null;
                }
                // Without the lock, result stays null, so the tail of the method neither posts a
                // callback nor sends a broadcast.
                if (lock != null) {
                    int status;
                    // Labeled block: each failure sets status and breaks out, so result is
                    // assigned and the lock released exactly once for every outcome.
                    verification: {
                        try {
                            Log.i("SplitCompat", "Copying splits.");
                            for (Intent intent : intents) {
                                String splitId = intent.getStringExtra("split_id");
                                ContentResolver contentResolver = context.getContentResolver();
                                Uri data = intent.getData();
                                try (AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(data, "r")) {
                                    File unverifiedDir = new File(storage.baseDir(), "unverified-splits");
                                    W1.SplitStorage.makeDirs(unverifiedDir);
                                    File unverifiedFile = W1.SplitStorage.file(unverifiedDir, String.valueOf(splitId).concat(".apk"));
                                    // A split is copied when its unverified file is missing or its
                                    // length differs from the source; for example, a 100-byte
                                    // leftover against a 120-byte source is overwritten. A
                                    // descriptor reporting an unknown length (-1) never matches,
                                    // so such a source is always recopied.
                                    if (unverifiedFile.exists() && unverifiedFile.length() != descriptor.getLength()
                                            || !unverifiedFile.exists()) {
                                        File verifiedDir = new File(storage.baseDir(), "verified-splits");
                                        W1.SplitStorage.makeDirs(verifiedDir);
                                        // A split that already has a verified APK is not copied
                                        // again, even when its unverified copy is missing or
                                        // stale.
                                        if (!W1.SplitStorage.file(verifiedDir, String.valueOf(splitId).concat(".apk")).exists()) {
                                            try (InputStream inputStream = new BufferedInputStream(descriptor.createInputStream());
                                                    OutputStream outputStream = new FileOutputStream(unverifiedFile)) {
                                                // Copies in 4096-byte chunks until read() returns -1
                                                // at end of stream; the try-with-resources closes
                                                // both streams even when a write fails.
                                                byte[] buffer = new byte[4096];
                                                while (true) {
                                                    int read = inputStream.read(buffer);
                                                    if (read <= 0) {
                                                        break;
                                                    }
                                                    outputStream.write(buffer, 0, read);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            Log.i("SplitCompat", "Splits copied.");
                        } catch (Exception e) {
                            Log.e("SplitCompat", "Error copying splits.", e);
                            status = -13;
                            break verification;
                        }

                        File[] listFiles;
                        try {
                            File unverifiedDir = new File(storage.baseDir(), "unverified-splits");
                            W1.SplitStorage.makeDirs(unverifiedDir);
                            // The directory is listed after copying, so leftovers from earlier
                            // runs are verified together with the new copies.
                            listFiles = unverifiedDir.listFiles();
                        } catch (IOException e) {
                            Log.e("SplitCompat", "Cannot access directory for unverified splits.", e);
                            status = -13;
                            break verification;
                        }

                        boolean valid;
                        try {
                            // Both checks run over the whole listing; the second is skipped when
                            // the first fails, and either a false result or an exception gives
                            // status -11.
                            valid = verifier.allAreApks(listFiles) && verifier.allOfThisPackage(listFiles);
                        } catch (Exception e) {
                            Log.e("SplitCompat", "Error verifying splits.", e);
                            status = -11;
                            break verification;
                        }
                        if (!valid) {
                            Log.e("SplitCompat", "Split verification failed.");
                            status = -11;
                            break verification;
                        }

                        try {
                            File unverifiedDir = new File(storage.baseDir(), "unverified-splits");
                            W1.SplitStorage.makeDirs(unverifiedDir);
                            File[] splitFiles = unverifiedDir.listFiles();
                            // Files are sorted by path and then processed from last to first; a
                            // failure partway through leaves earlier-sorted files unmoved.
                            Arrays.sort(splitFiles);
                            for (int length = splitFiles.length - 1; length >= 0; length--) {
                                File splitFile = splitFiles[length];
                                // The first call drops write permission for the owner, the second
                                // for everyone, so each file is read-only before it is moved into
                                // verified-splits.
                                splitFile.setWritable(false, true);
                                splitFile.setWritable(false, false);
                                File verifiedDir = new File(storage.baseDir(), "verified-splits");
                                W1.SplitStorage.makeDirs(verifiedDir);
                                splitFile.renameTo(W1.SplitStorage.file(verifiedDir, splitFile.getName()));
                            }
                        } catch (IOException e) {
                            Log.e("SplitCompat", "Cannot write verified split.", e);
                            status = -13;
                            break verification;
                        }
                        Log.i("SplitCompat", "Splits verified.");
                        status = 0;
                    }
                    result = status;
                    // Released only on the path where the lock was taken; closing the channel at
                    // the end of the try-with-resources would release it as well.
                    lock.release();
                }
            }
        } catch (Exception e) {
            Log.e("SplitCompat", "Error locking files.", e);
            // Any failure opening the lock file or its channel also maps to -13, and this
            // overwrites a result already set inside the try.
            result = -13;
        }

        // Null here means the lock was never obtained.
        if (result != null) {
            if (result.intValue() == 0) {
                // On success the request Intent is re-sent with a marker extra; if the marker is
                // already present, the splits were processed a second time and only an error is
                // logged, which stops broadcasts from looping.
                Intent intent = (Intent) request.intent;
                if (!intent.getBooleanExtra("triggered_from_app_after_verification", false)) {
                    intent.putExtra("triggered_from_app_after_verification", true);
                    ((Context) request.context).sendBroadcast(intent);
                } else {
                    B.TaggedLogger logger = installer.logger;
                    logger.getClass();
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", B.TaggedLogger.format(logger.tag, "Splits copied and verified more than once.", new Object[0]));
                    }
                }
            } else {
                // Copy or IO failures post -13 and verification failures post -11, always with 6
                // as the first code.
                installer.handler.post(new c2.InstallResultDelivery(installer, callback, 6, result.intValue()));
            }
        }
    }

    @Override
    public final void run() {
        // Java matches case labels by value, not position, so the default branch below runs only
        // for task types other than 0 through 11, even though it is written before cases 6 to 11.
        switch (this.taskType) {
            // Task 0 turns the samples queued under one MetricKey into one event per sample key,
            // then drops the whole entry. Nothing happens when no samples are pending for that
            // key.
            case 0: {
                MetricReporter reporter = (MetricReporter) this.payload;
                HashMap pendingMetrics = reporter.pendingMetrics;
                MetricKey metricKey = (MetricKey) this.extra;
                SampleMultimap multimap = (SampleMultimap) pendingMetrics.get(metricKey);
                if (multimap != null) {
                    for (Object key : multimap.keys()) {
                        Collection collection = (Collection) multimap.map.get(key);
                        if (collection == null) {
                            // A key with no stored collection is given a fresh empty list, so the
                            // view below is never built on null.
                            collection = new ArrayList<>(3);
                        }
                        List list = (List) collection;
                        // The view class is picked by whether the backing list supports fast
                        // indexed access; either way it is copied into a new list before sorting,
                        // so sorting never reorders the multimap's own storage.
                        ValuesView values = list instanceof RandomAccess ? new RandomAccessValues(multimap, key, list, null)
                                : new ValuesView(multimap, key, list, null);
                        ArrayList sorted = new ArrayList<>(values);
                        Collections.sort(sorted);
                        r2.SlotBuilder statsBuilder = new r2.SlotBuilder();
                        long sum = 0L;
                        // Summing and the mean assume every sample is a Long; for samples 4, 1 and
                        // 3 the sorted list is [1, 3, 4], the sum is 8 and the integer mean is 8 /
                        // 3 = 2.
                        for (Long value : (ArrayList<Long>) sorted) {
                            sum += value;
                        }
                        // Masking with Long.MAX_VALUE clears the sign bit, so each stored
                        // statistic is non-negative; for example -1 becomes Long.MAX_VALUE.
                        statsBuilder.d = sum / sorted.size() & Long.MAX_VALUE;
                        // Five points are taken from the same sorted list: 100, 75, 50, 25 and 0,
                        // the maximum and minimum being the 100th and 0th percentiles.
                        statsBuilder.a = MetricReporter.percentile(sorted, 100.0d) & Long.MAX_VALUE;
                        statsBuilder.b = MetricReporter.percentile(sorted, 75.0d) & Long.MAX_VALUE;
                        statsBuilder.f = MetricReporter.percentile(sorted, 50.0d) & Long.MAX_VALUE;
                        statsBuilder.e = MetricReporter.percentile(sorted, 25.0d) & Long.MAX_VALUE;
                        statsBuilder.c = MetricReporter.percentile(sorted, 0.0d) & Long.MAX_VALUE;
                        MetricStatistics stats = new MetricStatistics(statsBuilder);
                        int size = sorted.size();
                        E2.ReportingOptions options = (E2.ReportingOptions) this.target;
                        MetricType metricType = (MetricType) key;
                        r2.SlotBuilder eventBuilder = new r2.SlotBuilder();
                        // The collection type comes from the reporting options: thick when the
                        // settings flag is set, otherwise thin.
                        eventBuilder.d = ((L2.CollectionSettings) options.collectionSettings).thick ? CollectionType.TYPE_THICK : CollectionType.TYPE_THIN;
                        TaggedHolder holder = new TaggedHolder(8, false);
                        // The sample count is masked with Integer.MAX_VALUE, so it is never
                        // negative.
                        holder.second = size & Integer.MAX_VALUE;
                        holder.first = metricType;
                        holder.third = stats;
                        eventBuilder.b = new MetricSummary(holder);
                        J2.MetricEvent event = new J2.MetricEvent(eventBuilder, 0);
                        String tag = reporter.tag();
                        // Each event carries the reporter, the MetricKey and the reporter's
                        // current tag.
                        F2.DirectExecutor.INSTANCE.execute(new MetricDelivery(reporter, event, metricKey, tag, 0));
                    }
                    // The entry is removed only after every key has been handed off, so samples
                    // queued under this MetricKey during the loop are dropped with it.
                    pendingMetrics.remove(metricKey);
                }
                return;
            }
            case 1: {
                W1.MeasurementService measurementService = (W1.MeasurementService) this.target;
                // Cases 1, 3, 4 and 5 call checkOnWorker() on the engine before using it. Case 2 calls it only
                // right before each log call.
                measurementService.engine.checkOnWorker();
                // Task 1: a conditional property whose value is null is cleared for the app; any
                // other value is set.
                W1.ConditionalProperty entry = (W1.ConditionalProperty) this.payload;
                Object value = entry.property.value();
                W1.AppMetadata app = (W1.AppMetadata) this.extra;
                W1.MeasurementEngine engine = measurementService.engine;
                if (value == null) {
                    engine.clearConditionalProperty(entry, app);
                } else {
                    engine.setConditionalProperty(entry, app);
                }
                return;
            }
            case 2: {
                W1.MeasurementService measurementService = (W1.MeasurementService) this.target;
                W1.MeasurementEvent event = (W1.MeasurementEvent) this.payload;
                // Campaign events whose _cis source is the referrer broadcast or the referrer API
                // are renamed to _cmpx, keeping params, origin and time, before any further
                // handling. This runs only when params exist and hold at least one entry.
                boolean isCampaign = "_cmp".equals(event.name);
                W1.MeasurementEngine engine = measurementService.engine;
                if (isCampaign) {
                    W1.EventParams params = event.params;
                    if (params != null) {
                        BaseBundle bundle = params.bundle;
                        if (bundle.size() != 0) {
                            String source = bundle.getString("_cis");
                            if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                engine.logger().debug.log(event.toString(), "Event has been filtered ");
                                event = new W1.MeasurementEvent("_cmpx", params, event.origin, event.time);
                            }
                        }
                    }
                }
                String eventName = event.name;
                W1.MeasurementConfigs configs = engine.configs;
                W1.EventConversions utils = engine.conversions;
                W1.MeasurementEngine.checkCreated(configs);
                W1.AppMetadata app = (W1.AppMetadata) this.extra;
                String appId = app.appId;
                com.google.android.gms.internal.measurement.EventEditingProgram ees;
                // An empty app id skips lookup of an editing program, so the event is logged
                // unchanged in the else branch below.
                if (TextUtils.isEmpty(appId)) {
                    ees = null;
                } else {
                    ees = (com.google.android.gms.internal.measurement.EventEditingProgram) configs.eventEditors.programOf(appId);
                }
                if (ees != null) {
                    TaggedHolder result = null;
                    boolean applied = false;
                    try {
                        // The holder is read before apply(), and its first, second and third slots
                        // are read after it; a later apply() on the same program reuses this
                        // holder.
                        result = ees.result;
                        W1.MeasurementEngine.checkCreated(utils);
                        // Parameters are converted from a copy, so the program cannot change the
                        // params object still held by the original event.
                        HashMap parameters = W1.EventConversions.toMap(event.params.copy(), true);
                        String mappedName = W1.EventNames.translate(eventName, W1.EventNames.INTERNAL_NAMES, W1.EventNames.PUBLIC_NAMES);
                        // Names found in the internal-to-public table are translated for the
                        // program; other names are passed through unchanged.
                        String name = mappedName == null ? eventName : mappedName;
                        applied = ees.apply(new com.google.android.gms.internal.measurement.ProgramEvent(name, event.time, parameters));
                    } catch (com.google.android.gms.internal.measurement.EventEditingException e) {
                        engine.logger().error.log(app.instanceId, eventName, "EES error. appId, eventName");
                    }
                    // An editing exception leaves applied false, so a failing program still lets
                    // the original event be logged.
                    if (!applied) {
                        engine.logger().verbose.log(eventName, "EES was not applied to event");
                        engine.checkOnWorker();
                        engine.logEvent(event, app);
                        return;
                    }
                    // When the program's output event differs from its input, the edited version
                    // is logged instead of the original; otherwise the original is logged. Exactly
                    // one of them is logged either way.
                    if (!((com.google.android.gms.internal.measurement.ProgramEvent) result.second)
                            .equals((com.google.android.gms.internal.measurement.ProgramEvent) result.first)) {
                        engine.logger().verbose.log(eventName, "EES edited event");
                        W1.MeasurementEngine.checkCreated(utils);
                        W1.MeasurementEvent editedEvent = W1.EventConversions.toEngineEvent((com.google.android.gms.internal.measurement.ProgramEvent) result.second);
                        engine.checkOnWorker();
                        engine.logEvent(editedEvent, app);
                    } else {
                        engine.checkOnWorker();
                        engine.logEvent(event, app);
                    }
                    // Events created by the program are logged after the main event, in list
                    // order, each under the same AppMetadata.
                    if (!((ArrayList) result.third).isEmpty()) {
                        for (com.google.android.gms.internal.measurement.ProgramEvent createdEvent
                                : (ArrayList<com.google.android.gms.internal.measurement.ProgramEvent>) result.third) {
                            engine.logger().verbose.log(createdEvent.name, "EES logging created event");
                            W1.MeasurementEngine.checkCreated(utils);
                            W1.MeasurementEvent converted = W1.EventConversions.toEngineEvent(createdEvent);
                            engine.checkOnWorker();
                            engine.logEvent(converted, app);
                        }
                    }
                } else {
                    engine.logger().verbose.log(app.appId, "EES not loaded for");
                    engine.checkOnWorker();
                    engine.logEvent(event, app);
                }
                return;
            }
            case 3: {
                W1.MeasurementService measurementService = (W1.MeasurementService) this.target;
                measurementService.engine.checkOnWorker();
                W1.MeasurementEvent event = (W1.MeasurementEvent) this.payload;
                // Task 3 passes the event and its origin string to the engine.
                String origin = (String) this.extra;
                measurementService.engine.logOriginEvent(event, origin);
                return;
            }
            case 4: {
                W1.MeasurementService measurementService = (W1.MeasurementService) this.target;
                measurementService.engine.checkOnWorker();
                W1.UserProperty property = (W1.UserProperty) this.payload;
                Object value = property.value();
                W1.AppMetadata app = (W1.AppMetadata) this.extra;
                W1.MeasurementEngine engine = measurementService.engine;
                // Task 4: a null value clears the user property by name; any other value sets the
                // whole property.
                if (value == null) {
                    engine.clearUserProperty(property.name, app);
                } else {
                    engine.setUserProperty(property, app);
                }
                return;
            }
            case 5: {
                // Task 5 applies a client-side upload result to the queued batch with the
                // outcome's rowId. It loads the row, then either deletes it and promotes a linked
                // row, or records a retry and, for a backoff result, delays that destination.
                W1.MeasurementEngine engine = ((W1.MeasurementService) this.payload).engine;
                engine.checkOnWorker();
                String appId = ((W1.AppMetadata) this.extra).appId;
                // The app id must be non-empty before anything touches the database.
                A1.Preconditions.checkNotEmpty(appId);
                engine.database().checkOnWorker();
                engine.checkDatabaseCreated();
                W1.MeasurementDatabase database = engine.database;
                W1.MeasurementEngine.checkCreated(database);
                W1.UploadOutcome uploadStatus = (W1.UploadOutcome) this.target;
                long rowId = uploadStatus.rowId;
                database.checkOnWorker();
                database.ensureOpen();
                W1.UploadBatch batch = null;
                Cursor cursor = null;
                try {
                    // Reads at most one row, matched by rowId, with the columns in the order the
                    // getters below index them, from 0 to 9.
                    cursor = database.sqlite().query("upload_queue",
                            new String[]{"rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers",
                                    "upload_type", "retry_count", "creation_timestamp", "associated_row_id",
                                    "last_upload_timestamp"},
                            "rowId=?", new String[]{String.valueOf(rowId)}, null, null, null, "1");
                    // With no matching row, batch stays null and only a warning is logged below.
                    if (cursor.moveToFirst()) {
                        String batchAppId = cursor.getString(1);
                        A1.Preconditions.checkNotEmpty(batchAppId);
                        byte[] measurementBatch = cursor.getBlob(2);
                        String uploadUri = cursor.getString(3);
                        String uploadHeaders = cursor.getString(4);
                        int uploadType = cursor.getInt(5);
                        int retryCount = cursor.getInt(6);
                        long creationTimestamp = cursor.getLong(7);
                        long associatedRowId = cursor.getLong(8);
                        long lastUploadTimestamp = cursor.getLong(9);
                        batch = database.batchOf(batchAppId, rowId, measurementBatch, uploadUri, uploadHeaders, uploadType,
                                retryCount, creationTimestamp, associatedRowId, lastUploadTimestamp);
                    }
                } catch (SQLiteException e) {
                    W1.MeasurementLog logger = ((W1.MeasurementRoot) database.root).logger;
                    W1.MeasurementRoot.checkCreated(logger);
                    logger.error.log(rowId, e, "Error to querying MeasurementBatch from upload_queue. rowId");
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (batch == null) {
                    engine.logger().warn.log(appId, Long.valueOf(rowId), "[sgtm] Queued batch doesn't exist. appId, rowId");
                } else {
                    int success = W1.UploadResult.SUCCESS.code();
                    HashMap backoffs = engine.backoffs;
                    int result = uploadStatus.code;
                    String destination = batch.destination;
                    // On success any backoff entry for the batch's destination is dropped, so the
                    // next upload there is not delayed.
                    if (result == success) {
                        if (backoffs.containsKey(destination)) {
                            backoffs.remove(destination);
                        }
                        W1.MeasurementEngine.checkCreated(database);
                        database.deleteRow(rowId);
                        engine.logger().verbose.log(appId, rowId,
                                "[sgtm] queued batch deleted after successful client upload. appId, rowId");
                        long signalRowId = uploadStatus.linkedRowId;
                        // A positive linked row id points at a second queued row that is still
                        // pending; zero or negative means there is none.
                        if (signalRowId > 0L) {
                            W1.MeasurementEngine.checkCreated(database);
                            database.checkOnWorker();
                            database.ensureOpen();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("upload_type", Integer.valueOf(W1.UploadType.GOOGLE_SIGNAL.code()));
                            W1.MeasurementRoot measurement = (W1.MeasurementRoot) database.root;
                            G1.Clock clock = measurement.clock;
                            W1.MeasurementLog logger = measurement.logger;
                            // getClass() is a null check: it throws NullPointerException when the
                            // clock is absent, although the timestamp comes from
                            // System.currentTimeMillis().
                            clock.getClass();
                            contentValues.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
                            try {
                                // The update matches only when the linked row has this app id and
                                // is still of the pending type, and anything other than exactly
                                // one changed row is logged as a warning. Upload is scheduled in
                                // both cases.
                                if (database.sqlite().update("upload_queue", contentValues,
                                        "rowid=? AND app_id=? AND upload_type=?",
                                        new String[]{String.valueOf(signalRowId), appId,
                                                String.valueOf(W1.UploadType.GOOGLE_SIGNAL_PENDING.code())}) != 1) {
                                    W1.MeasurementRoot.checkCreated(logger);
                                    logger.warn.log(appId, signalRowId, "Google Signal pending batch not updated. appId, rowId");
                                }
                            } catch (SQLiteException e) {
                                W1.MeasurementRoot.checkCreated(logger);
                                logger.error.log("Failed to update google Signal pending batch. appid, rowId", appId,
                                        Long.valueOf(signalRowId), e);
                                // A database error here is rethrown after logging, so engine.scheduleUpload is
                                // not reached for this app.
                                throw e;
                            }
                            engine.logger().verbose.log(appId, Long.valueOf(signalRowId),
                                    "[sgtm] queued Google Signal batch updated. appId, signalRowId");
                            engine.scheduleUpload(appId);
                        }
                    } else {
                        // Any non-success outcome increases the batch's retry count; only a
                        // backoff outcome also touches the destination's backoff.
                        if (result == W1.UploadResult.BACKOFF.code()) {
                            W1.Backoff backoff = (W1.Backoff) backoffs.get(destination);
                            // A destination's first backoff keeps the constructor's values; each
                            // later backoff raises tries and recomputes the next retry time.
                            if (backoff == null) {
                                backoff = new W1.Backoff(engine);
                                backoffs.put(destination, backoff);
                            } else {
                                backoff.tries++;
                                backoff.nextRetryTime = backoff.computeNextRetryTime();
                            }
                            engine.clock().getClass();
                            long currentTimeMillis = System.currentTimeMillis();
                            // Only the logged delay in seconds uses this; for example 4500 ms left
                            // gives 4500 / 1000 = 4, and a retry time already past gives a
                            // negative number.
                            long retryDelay = backoff.nextRetryTime - currentTimeMillis;
                            engine.logger().verbose.log("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds",
                                    appId, destination, Long.valueOf(retryDelay / 1000L));
                        }
                        W1.MeasurementEngine.checkCreated(database);
                        database.countRetry(rowId);
                        engine.logger().verbose.log(appId, rowId,
                                "[sgtm] increased batch retry count after failed client upload. appId, rowId");
                    }
                }
                return;
            }
            // Acknowledges a received message and reports completion through a listener built
            // around the latch in target.
            default: {
                w1.ReceivedMessage message = (w1.ReceivedMessage) this.extra;
                Intent intent = message.intent;
                String messageId = intent.getStringExtra("google.message_id");
                // The message id is taken from google.message_id, falling back to message_id; if
                // both are absent or empty, an already-completed task with a null result stands in
                // for the send.
                boolean empty = TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId);
                Integer productId = null;
                a2.Task task;
                if (empty) {
                    task = Tasks.forResult(null);
                } else {
                    Bundle bundle = new Bundle();
                    Intent messageIntent = message.intent;
                    String id = messageIntent.getStringExtra("google.message_id");
                    bundle.putString("google.message_id", id == null ? messageIntent.getStringExtra("message_id") : id);
                    Intent productIntent = message.intent;
                    // The product id is added only when the Intent has that extra, so the default
                    // 0 is never sent for a message that lacked one.
                    if (productIntent.hasExtra("google.product_id")) {
                        productId = Integer.valueOf(productIntent.getIntExtra("google.product_id", 0));
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId.intValue());
                    }
                    bundle.putBoolean("supports_message_handled", true);
                    w1.MessagingClient messenger = w1.MessagingClient.getInstance((Context) this.payload);
                    int requestId;
                    // The counter is read and increased under the client's monitor, so concurrent
                    // senders through the same instance never get the same request id.
                    synchronized (messenger) {
                        requestId = messenger.nextRequestId++;
                    }
                    task = messenger.send(new w1.MessageRequest(requestId, 2, bundle, 0));
                }
                w1.ListenerExecutor executor = w1.ListenerExecutor.P;
                CountDownLatch latch = (CountDownLatch) this.target;
                // Both branches end here, so the listener is attached to the completed placeholder
                // task as well as to a real send.
                task.addOnCompleteListener(executor, new a2.LatchListener(latch));
                return;
            }
            case 6:
                fetchAppInstanceId();
                return;
            // Task 7 does the same consent-gated lookup as task 6, but here the AppMetadata is in
            // payload and the callback in extra, the reverse of task 6's slots.
            case 7: {
                com.google.android.gms.internal.measurement.InstanceIdCallback callback =
                        (com.google.android.gms.internal.measurement.InstanceIdCallback) this.extra;
                W1.MeasurementClient client = (W1.MeasurementClient) this.target;
                String instanceId = null;
                try {
                    W1.MeasurementRoot measurement = (W1.MeasurementRoot) client.root;
                    W1.MeasurementStorage storage = measurement.storage;
                    W1.MeasurementRoot.checkComponentCreated(storage);
                    boolean consentGranted = storage.consentSettings().isGranted(W1.ConsentType.ANALYTICS_STORAGE);
                    W1.MeasurementLog logger = measurement.logger;
                    if (!consentGranted) {
                        W1.MeasurementRoot.checkCreated(logger);
                        logger.info.log("Analytics storage consent denied; will not get app instance id");
                        W1.MeasurementState state = measurement.state;
                        W1.MeasurementRoot.checkStateCreated(state);
                        state.appInstanceId.set(null);
                        W1.MeasurementRoot.checkComponentCreated(storage);
                        storage.appInstanceId.set(null);
                    } else {
                        W1.MeasurementApi service = client.service;
                        if (service != null) {
                            instanceId = service.getAppInstanceId((W1.AppMetadata) this.payload);
                            if (instanceId != null) {
                                W1.MeasurementState state = measurement.state;
                                W1.MeasurementRoot.checkStateCreated(state);
                                state.appInstanceId.set(instanceId);
                                W1.MeasurementRoot.checkComponentCreated(storage);
                                storage.appInstanceId.set(instanceId);
                            }
                            client.recordServiceCall();
                        } else {
                            W1.MeasurementRoot.checkCreated(logger);
                            logger.error.log("Failed to get app instance id");
                        }
                    }
                } catch (RemoteException e) {
                    W1.MeasurementLog logger = ((W1.MeasurementRoot) client.root).logger;
                    W1.MeasurementRoot.checkCreated(logger);
                    logger.error.log(e, "Failed to get app instance id");
                } finally {
                    // The callback always receives the result, null when it could not be fetched.
                    W1.CallbackDispatcher dispatcher = ((W1.MeasurementRoot) client.root).dispatcher;
                    W1.MeasurementRoot.checkComponentCreated(dispatcher);
                    dispatcher.deliverAppInstanceId(instanceId, callback);
                }
                return;
            }
            // Task 8 forwards an upload outcome to the remote service; with no service bound, the
            // outcome is logged as discarded and not retried.
            case 8: {
                W1.AppMetadata app = (W1.AppMetadata) this.extra;
                W1.UploadOutcome uploadStatus = (W1.UploadOutcome) this.target;
                W1.MeasurementClient client = (W1.MeasurementClient) this.payload;
                W1.MeasurementApi service = client.service;
                W1.MeasurementRoot measurement = (W1.MeasurementRoot) client.root;
                if (service == null) {
                    W1.MeasurementLog logger = measurement.logger;
                    W1.MeasurementRoot.checkCreated(logger);
                    logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                } else {
                    try {
                        service.updateUploadStatus(app, uploadStatus);
                        // The service call is recorded only after updateUploadStatus returns
                        // without throwing.
                        client.recordServiceCall();
                    } catch (RemoteException e) {
                        W1.MeasurementLog logger = measurement.logger;
                        W1.MeasurementRoot.checkCreated(logger);
                        Long rowId = uploadStatus.rowId;
                        logger.error.log(rowId, e, "[sgtm] Failed to update batch upload status, rowId, exception");
                    }
                }
                return;
            }
            case 9: {
                // Task 9 logs that the final upload request was processed, then finishes the job
                // with the JobParameters held in target.
                R2.JobRunner jobHandler = (R2.JobRunner) this.payload;
                ((W1.MeasurementLog) this.extra).verbose.log("AppMeasurementJobService processed last upload request.");
                ((W1.FinishableJobService) jobHandler.service).finishJob((JobParameters) this.target);
                return;
            }
            case 10: {
                // Task 10 runs the callable on the current thread and posts its result, or null,
                // to the Handler in target, so the consumer is called on that Handler's thread.
                Object result = null;
                try {
                    result = ((b0.DeliveredCallable) this.payload).call();
                } catch (Exception e) {
                    // A failed call hands null to the consumer.
                }
                N.ValueReceiver consumer = (N.ValueReceiver) this.extra;
                j2.KindRunnable delivery = new j2.KindRunnable(17, consumer, result);
                ((Handler) this.target).post(delivery);
                return;
            }
            case 11:
                verifySplits();
                return;
        }
    }

    /**
     * Selects task 10 with payload, extra and target still null; they are public so they can be
     * assigned before run().
     */
    public MultiTaskRunnable() {
        this.taskType = 10;
    }

    /**
     * General constructor: the three objects go into the fields in the order given, so each caller
     * must match the slot layout its taskType reads.
     */
    public MultiTaskRunnable(Object payload, Object extra, Object target, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Same fields as the four-argument constructor, but target comes first; the boolean is not
     * stored.
     */
    public MultiTaskRunnable(Object target, Object payload, Object extra, int taskType, boolean flag) {
        this.taskType = taskType;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Builds task 1: conditional property in payload, AppMetadata in extra and the service in
     * target.
     */
    public MultiTaskRunnable(W1.MeasurementService measurementService, W1.ConditionalProperty entry, W1.AppMetadata app) {
        this.taskType = 1;
        this.payload = entry;
        this.extra = app;
        this.target = measurementService;
    }

    /**
     * Builds task 2: the event in payload and the AppMetadata in extra, the slots the editing step
     * reads.
     */
    public MultiTaskRunnable(W1.MeasurementService measurementService, W1.MeasurementEvent event, W1.AppMetadata app) {
        this.taskType = 2;
        this.payload = event;
        this.extra = app;
        this.target = measurementService;
    }

    /**
     * Builds task 3: the event plus its origin string, which run() casts back to String.
     */
    public MultiTaskRunnable(W1.MeasurementService measurementService, W1.MeasurementEvent event, String origin) {
        this.taskType = 3;
        this.payload = event;
        this.extra = origin;
        this.target = measurementService;
    }

    /**
     * Builds task 4: a null property value clears it, any other value sets it.
     */
    public MultiTaskRunnable(W1.MeasurementService measurementService, W1.UserProperty property, W1.AppMetadata app) {
        this.taskType = 4;
        this.payload = property;
        this.extra = app;
        this.target = measurementService;
    }

    /**
     * Builds task 6: the caller keeps the same AtomicReference and should wait on its monitor
     * until fetchAppInstanceId notifies.
     */
    public MultiTaskRunnable(W1.MeasurementClient client, AtomicReference reference, W1.AppMetadata app) {
        this.taskType = 6;
        this.payload = reference;
        this.extra = app;
        this.target = client;
    }
}
