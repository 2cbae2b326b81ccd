package app.tasks;

import android.app.Service;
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

import Q1.F6;
import Q1.J6;
import Q1.M4;
import Q1.O4;
import Q1.c0_2;
import Q1.d0_2;
import Q1.h4;
import Q1.l_2;
import Q1.m_2;
import Q1.o_2;
import Q1.r_2;
import Q1.t4;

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
     * The meaning and type of payload, extra and target depend on taskType. Each task casts them,
     * so a mismatched argument fails with ClassCastException at run time.
     */
    public Object payload;
    public Object extra;
    public Object target;

    private void fetchAppInstanceId() {
        // The whole fetch runs under the reference's monitor, so the value set here is visible to
        // whoever waits on the same object.
        AtomicReference reference = (AtomicReference) this.payload;
        synchronized (reference) {
            try {
                W1.q1_2 client = (W1.q1_2) this.target;
                W1.r0_2 measurement = (W1.r0_2) client.O;
                W1.g0_2 storage = measurement.S;
                W1.r0_2.f(storage);
                // Without analytics storage consent the stored instance id is cleared in both
                // places and the reference is set to null.
                if (storage.I().i(W1.B0_2.ANALYTICS_STORAGE)) {
                    W1.I_2 service = client.R;
                    if (service == null) {
                        W1.W_2 logger = measurement.T;
                        W1.r0_2.j(logger);
                        logger.T.a("Failed to get app instance id");
                        return;
                    }
                    reference.set(service.F((W1.V1_2) this.extra));
                    String instanceId = (String) reference.get();
                    if (instanceId != null) {
                        W1.U0_2 state = ((W1.r0_2) client.O).a0;
                        W1.r0_2.i(state);
                        state.U.set(instanceId);
                        W1.g0_2 currentStorage = measurement.S;
                        W1.r0_2.f(currentStorage);
                        currentStorage.U.c(instanceId);
                    }
                    // client.O() runs only after a successful service call, not when the service
                    // is missing or the call throws.
                    client.O();
                    return;
                }
                W1.W_2 logger = measurement.T;
                W1.r0_2.j(logger);
                logger.Y.a("Analytics storage consent denied; will not get app instance id");
                W1.U0_2 state = ((W1.r0_2) client.O).a0;
                W1.r0_2.i(state);
                state.U.set(null);
                W1.g0_2 currentStorage = measurement.S;
                W1.r0_2.f(currentStorage);
                currentStorage.U.c(null);
                reference.set(null);
            } catch (RemoteException e) {
                W1.W_2 logger = ((W1.r0_2) ((W1.q1_2) this.target).O).T;
                W1.r0_2.j(logger);
                logger.T.b(e, "Failed to get app instance id");
            } finally {
                ((AtomicReference) this.payload).notify();
            }
        }
    }

    private void verifySplits() {
        List<Intent> intents = (ArrayList<Intent>) this.payload;
        N0.A_2 request = (N0.A_2) this.extra;
        c2.d_2 callback = (c2.d_2) request.O;
        c2.r_2 installer = (c2.r_2) request.R;
        d2.b_2 loader = (d2.b_2) this.target;
        N0.A_2 verifier = loader.c;
        Context context = loader.a;
        boolean allVerified = true;
        try {
            for (Intent intent : intents) {
                String splitId = intent.getStringExtra("split_id");
                W1.l_2 verifiedStorage = (W1.l_2) verifier.O;
                verifiedStorage.getClass();
                File baseDir = verifiedStorage.h();
                File verifiedDir = new File(baseDir, "verified-splits");
                W1.l_2.f(verifiedDir);
                // One split missing from verified-splits is enough to send the whole batch through
                // the locked copy-and-verify path below.
                if (!W1.l_2.e(verifiedDir, String.valueOf(splitId).concat(".apk")).exists()) {
                    allVerified = false;
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("SplitCompat", "Error checking verified files.", e);
            // Every outcome reaches the callback through the installer's handler g, never directly
            // from this thread.
            installer.g.post(new c2.q_2(installer, callback, 6, -11));
            return;
        }

        if (allVerified) {
            boolean installed;
            try {
                Context applicationContext = context.getApplicationContext();
                // The application context is preferred, and the given context is used only when
                // getApplicationContext returns null.
                installed = b2.a_2.c(applicationContext != null ? applicationContext : context, true);
            } catch (Exception e) {
                Log.e("SplitCompat", "Error emulating splits.", e);
                installer.g.post(new c2.q_2(installer, callback, 6, -12));
                return;
            }
            if (!installed) {
                Log.e("SplitCompat", "Emulating splits failed.");
                installer.g.post(new c2.q_2(installer, callback, 6, -12));
            } else {
                Log.i("SplitCompat", "Splits installed.");
                installer.g.post(new c2.q_2(installer, callback, 5, 0));
            }
            return;
        }

        // At least one split is not verified yet: copy and verify all of them under a file lock.
        W1.l_2 storage = loader.b;
        Integer result;
        try {
            storage.getClass();
            File lockFile = new File(storage.h(), "lock.tmp");
            try (FileChannel channel = new RandomAccessFile(lockFile, "rw").getChannel()) {
                result = null;
                FileLock lock;
                try {
                    // tryLock returns null when another process holds the lock. It throws
                    // OverlappingFileLockException when this process already holds it. Both cases
                    // leave result null, so nothing is copied, verified or reported by this run.
                    lock = channel.tryLock();
                } catch (OverlappingFileLockException e) {
                    lock = null;
                }
                if (lock != null) {
                    int status;
                    verification: {
                        try {
                            Log.i("SplitCompat", "Copying splits.");
                            for (Intent intent : intents) {
                                String splitId = intent.getStringExtra("split_id");
                                ContentResolver contentResolver = context.getContentResolver();
                                Uri data = intent.getData();
                                try (AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(data, "r")) {
                                    File unverifiedDir = new File(storage.h(), "unverified-splits");
                                    W1.l_2.f(unverifiedDir);
                                    File unverifiedFile = W1.l_2.e(unverifiedDir, String.valueOf(splitId).concat(".apk"));
                                    // Copy when the unverified file is missing or its length
                                    // differs from the source descriptor. A file whose length
                                    // already matches is reused without re-reading.
                                    if (unverifiedFile.exists() && unverifiedFile.length() != descriptor.getLength()
                                            || !unverifiedFile.exists()) {
                                        File verifiedDir = new File(storage.h(), "verified-splits");
                                        W1.l_2.f(verifiedDir);
                                        // A split already in verified-splits is never copied
                                        // again, even if its unverified copy is stale.
                                        if (!W1.l_2.e(verifiedDir, String.valueOf(splitId).concat(".apk")).exists()) {
                                            try (InputStream inputStream = new BufferedInputStream(descriptor.createInputStream());
                                                    OutputStream outputStream = new FileOutputStream(unverifiedFile)) {
                                                byte[] buffer = new byte[4096];
                                                while (true) {
                                                    int read = inputStream.read(buffer);
                                                    // End of stream is -1. The check also stops on a
                                                    // zero-length read, so a source that returns 0 ends
                                                    // the copy early instead of spinning.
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
                            // Status codes posted with 6: -13 for copy, directory and lock errors,
                            // -11 for verification failures, and -12 for emulation failures.
                            // Success is posted as 5 with 0.
                            status = -13;
                            break verification;
                        }

                        File[] listFiles;
                        try {
                            File unverifiedDir = new File(storage.h(), "unverified-splits");
                            W1.l_2.f(unverifiedDir);
                            listFiles = unverifiedDir.listFiles();
                        } catch (IOException e) {
                            Log.e("SplitCompat", "Cannot access directory for unverified splits.", e);
                            status = -13;
                            break verification;
                        }

                        boolean valid;
                        try {
                            // Both checks must pass. The second runs only when the first returns
                            // true. Either one throwing is reported as -11, the same code as a
                            // plain failed check.
                            valid = verifier.D(listFiles) && verifier.z(listFiles);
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
                            File unverifiedDir = new File(storage.h(), "unverified-splits");
                            W1.l_2.f(unverifiedDir);
                            File[] splitFiles = unverifiedDir.listFiles();
                            // The files are sorted by path and then moved from last to first, so
                            // they move in descending name order.
                            Arrays.sort(splitFiles);
                            for (int length = splitFiles.length - 1; length >= 0; length--) {
                                File splitFile = splitFiles[length];
                                // Write permission is cleared first for the owner only, then for
                                // everyone, before the move.
                                splitFile.setWritable(false, true);
                                splitFile.setWritable(false, false);
                                File verifiedDir = new File(storage.h(), "verified-splits");
                                W1.l_2.f(verifiedDir);
                                splitFile.renameTo(W1.l_2.e(verifiedDir, splitFile.getName()));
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
                    // This release runs only on the normal path. If an exception escapes, the
                    // try-with-resources still closes the channel, and closing a FileChannel
                    // releases its locks.
                    lock.release();
                }
            }
        } catch (Exception e) {
            Log.e("SplitCompat", "Error locking files.", e);
            result = -13;
        }

        // A null result means the lock was not obtained. In that case no callback is posted and no
        // broadcast is sent, and whoever holds the lock is left to finish the work.
        if (result != null) {
            if (result.intValue() == 0) {
                Intent intent = (Intent) request.P;
                // The flag caps the rebroadcast at one. On the first success the intent is re-sent
                // with the flag set. A second success on an intent that already carries it only
                // logs an error, so two verify rounds cannot keep re-sending each other.
                if (!intent.getBooleanExtra("triggered_from_app_after_verification", false)) {
                    intent.putExtra("triggered_from_app_after_verification", true);
                    ((Context) request.Q).sendBroadcast(intent);
                } else {
                    B.b_2 logger = installer.a;
                    Object[] args = new Object[0];
                    logger.getClass();
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", B.b_2.b(logger.b, "Splits copied and verified more than once.", args));
                    }
                }
            } else {
                installer.g.post(new c2.q_2(installer, callback, 6, result.intValue()));
            }
        }
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                J6 reporter = (J6) this.payload;
                HashMap pendingMetrics = reporter.j;
                O4 metricKey = (O4) this.extra;
                r_2 multimap = (r_2) pendingMetrics.get(metricKey);
                if (multimap != null) {
                    for (Object key : (l_2) multimap.b()) {
                        Collection collection = (Collection) multimap.Q.get(key);
                        if (collection == null) {
                            collection = new ArrayList<>(3);
                        }
                        List list = (List) collection;
                        o_2 values = list instanceof RandomAccess ? new m_2(multimap, key, list, null)
                                : new o_2(multimap, key, list, null);
                        ArrayList sorted = new ArrayList<>(values);
                        Collections.sort(sorted);
                        r2.p_2 statsBuilder = new r2.p_2();
                        long sum = 0L;
                        for (Long value : (ArrayList<Long>) sorted) {
                            sum += value;
                        }
                        // Masking with Long.MAX_VALUE clears the sign bit, so every statistic is
                        // non-negative. For example, -1 becomes Long.MAX_VALUE and 42 stays 42.
                        // The mean is integer division, so the values 1, 2 and 2 give 5 / 3 = 1.
                        statsBuilder.d = sum / sorted.size() & Long.MAX_VALUE;
                        // The percentile lookups receive the sorted copy, at levels 100, 75, 50,
                        // 25 and 0, in that order.
                        statsBuilder.a = J6.a(sorted, 100.0d) & Long.MAX_VALUE;
                        statsBuilder.b = J6.a(sorted, 75.0d) & Long.MAX_VALUE;
                        statsBuilder.f = J6.a(sorted, 50.0d) & Long.MAX_VALUE;
                        statsBuilder.e = J6.a(sorted, 25.0d) & Long.MAX_VALUE;
                        statsBuilder.c = J6.a(sorted, 0.0d) & Long.MAX_VALUE;
                        t4 stats = new t4(statsBuilder);
                        int size = sorted.size();
                        E2.c_2 options = (E2.c_2) this.target;
                        c0_2 metricType = (c0_2) key;
                        r2.p_2 eventBuilder = new r2.p_2();
                        eventBuilder.d = ((L2.h_2) options.P).i ? M4.TYPE_THICK : M4.TYPE_THIN;
                        TaggedHolder holder = new TaggedHolder(8, false);
                        // The sample count has its sign bit cleared the same way as the
                        // statistics.
                        holder.second = size & 0x7fffffff;
                        holder.first = metricType;
                        holder.third = stats;
                        eventBuilder.b = new d0_2(holder);
                        J2.f_2 event = new J2.f_2(eventBuilder, 0);
                        String tag = reporter.c();
                        // Each key's event is handed to the shared executor with the reporter tag
                        // read now, not when the event later runs.
                        F2.o_2.INSTANCE.execute(new F6(reporter, event, metricKey, tag, 0));
                    }
                    // The whole entry for this metric key is dropped only after every key in it
                    // has been dispatched.
                    pendingMetrics.remove(metricKey);
                }
                return;
            }
            case 1: {
                W1.w0_2 measurementService = (W1.w0_2) this.target;
                // Cases 1, 3, 4 and 5 call A() on the engine before using it. Case 2 calls it only
                // right before each log call.
                measurementService.c.A();
                W1.e_2 entry = (W1.e_2) this.payload;
                Object value = entry.Q.b();
                W1.V1_2 app = (W1.V1_2) this.extra;
                W1.O1_2 engine = measurementService.c;
                // A null value and a non-null value take different engine calls for the same
                // entry.
                if (value == null) {
                    engine.Y(entry, app);
                } else {
                    engine.X(entry, app);
                }
                return;
            }
            case 2: {
                W1.w0_2 measurementService = (W1.w0_2) this.target;
                measurementService.getClass();
                W1.u_2 event = (W1.u_2) this.payload;
                boolean isCampaign = "_cmp".equals(event.O);
                W1.O1_2 engine = measurementService.c;
                if (isCampaign) {
                    W1.t_2 params = event.P;
                    if (params != null) {
                        BaseBundle bundle = params.O;
                        if (bundle.size() != 0) {
                            String source = bundle.getString("_cis");
                            if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                engine.b().Z.b(event.toString(), "Event has been filtered ");
                                // A "_cmp" event whose "_cis" source is the referrer broadcast or
                                // referrer API is renamed to "_cmpx" with the same parameters,
                                // timestamp and origin. The rest of this task then handles the
                                // renamed event.
                                event = new W1.u_2("_cmpx", params, event.Q, event.R);
                            }
                        }
                    }
                }
                String eventName = event.O;
                W1.l0_2 configs = engine.O;
                W1.a0_2 utils = engine.U;
                W1.O1_2.S(configs);
                W1.V1_2 app = (W1.V1_2) this.extra;
                String appId = app.O;
                com.google.android.gms.internal.measurement.D_2 ees;
                // With an empty app id no EES lookup is made, and the event is logged unchanged
                // below.
                if (TextUtils.isEmpty(appId)) {
                    ees = null;
                } else {
                    ees = (com.google.android.gms.internal.measurement.D_2) configs.X.b(appId);
                }
                if (ees != null) {
                    TaggedHolder result = null;
                    boolean applied = false;
                    try {
                        // The result holder is read before the event is applied. If applying
                        // throws, applied stays false and the unmodified event is logged instead.
                        result = ees.c;
                        W1.O1_2.S(utils);
                        HashMap parameters = W1.a0_2.r0(event.P.k(), true);
                        String mappedName = W1.D0_2.g(eventName, W1.D0_2.c, W1.D0_2.a);
                        // When the name mapping returns null, the original event name is used.
                        String name = mappedName == null ? eventName : mappedName;
                        applied = ees.a(new com.google.android.gms.internal.measurement.b_2(name, event.R, parameters));
                    } catch (com.google.android.gms.internal.measurement.Q_2 e) {
                        engine.b().T.c(app.P, eventName, "EES error. appId, eventName");
                    }
                    if (!applied) {
                        engine.b().b0.b(eventName, "EES was not applied to event");
                        engine.A();
                        engine.f(event, app);
                        return;
                    }
                    // If the edited event differs from the original, only the edited one is
                    // logged, never both.
                    if (!((com.google.android.gms.internal.measurement.b_2) result.second)
                            .equals((com.google.android.gms.internal.measurement.b_2) result.first)) {
                        engine.b().b0.b(eventName, "EES edited event");
                        W1.O1_2.S(utils);
                        W1.u_2 editedEvent = W1.a0_2.F((com.google.android.gms.internal.measurement.b_2) result.second);
                        engine.A();
                        engine.f(editedEvent, app);
                    } else {
                        engine.A();
                        engine.f(event, app);
                    }
                    // Events the EES created are logged after the original or edited event, one by
                    // one in list order.
                    if (!((ArrayList) result.third).isEmpty()) {
                        for (com.google.android.gms.internal.measurement.b_2 createdEvent
                                : (ArrayList<com.google.android.gms.internal.measurement.b_2>) result.third) {
                            engine.b().b0.b(createdEvent.a, "EES logging created event");
                            W1.O1_2.S(utils);
                            W1.u_2 converted = W1.a0_2.F(createdEvent);
                            engine.A();
                            engine.f(converted, app);
                        }
                    }
                } else {
                    engine.b().b0.b(app.O, "EES not loaded for");
                    engine.A();
                    engine.f(event, app);
                }
                return;
            }
            case 3: {
                W1.w0_2 measurementService = (W1.w0_2) this.target;
                measurementService.c.A();
                W1.u_2 event = (W1.u_2) this.payload;
                String origin = (String) this.extra;
                measurementService.c.d(event, origin);
                return;
            }
            case 4: {
                W1.w0_2 measurementService = (W1.w0_2) this.target;
                measurementService.c.A();
                W1.Q1_2 property = (W1.Q1_2) this.payload;
                // As in case 1, a null property value takes a different engine call than a set
                // value.
                Object value = property.b();
                W1.V1_2 app = (W1.V1_2) this.extra;
                W1.O1_2 engine = measurementService.c;
                if (value == null) {
                    engine.V(property.P, app);
                } else {
                    engine.U(property, app);
                }
                return;
            }
            case 5: {
                W1.O1_2 engine = ((W1.w0_2) this.payload).c;
                engine.A();
                String appId = ((W1.V1_2) this.extra).O;
                // The app id must pass this check before any database work starts.
                A1.D_2.g(appId);
                engine.g().B();
                engine.k0();
                W1.n_2 database = engine.Q;
                W1.O1_2.S(database);
                W1.d_2 uploadStatus = (W1.d_2) this.target;
                long rowId = uploadStatus.O;
                database.B();
                database.C();
                W1.P1_2 batch = null;
                Cursor cursor = null;
                try {
                    // The query returns at most one row. If none matches, batch stays null and the
                    // missing batch is logged below.
                    cursor = database.s0().query("upload_queue",
                            new String[]{"rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers",
                                    "upload_type", "retry_count", "creation_timestamp", "associated_row_id",
                                    "last_upload_timestamp"},
                            "rowId=?", new String[]{String.valueOf(rowId)}, null, null, null, "1");
                    if (cursor.moveToFirst()) {
                        String batchAppId = cursor.getString(1);
                        A1.D_2.g(batchAppId);
                        byte[] measurementBatch = cursor.getBlob(2);
                        String uploadUri = cursor.getString(3);
                        String uploadHeaders = cursor.getString(4);
                        int uploadType = cursor.getInt(5);
                        int retryCount = cursor.getInt(6);
                        long creationTimestamp = cursor.getLong(7);
                        long associatedRowId = cursor.getLong(8);
                        long lastUploadTimestamp = cursor.getLong(9);
                        batch = database.e0(batchAppId, rowId, measurementBatch, uploadUri, uploadHeaders, uploadType,
                                retryCount, creationTimestamp, associatedRowId, lastUploadTimestamp);
                    }
                } catch (SQLiteException e) {
                    W1.W_2 logger = ((W1.r0_2) database.O).T;
                    W1.r0_2.j(logger);
                    // On a query error only a log entry is written. Batch stays null, so the task
                    // continues as if the row were missing.
                    logger.T.c(rowId, e, "Error to querying MeasurementBatch from upload_queue. rowId");
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (batch == null) {
                    engine.b().W.c(appId, Long.valueOf(rowId), "[sgtm] Queued batch doesn't exist. appId, rowId");
                } else {
                    int success = W1.a1_2.SUCCESS.a();
                    HashMap backoffs = engine.s0;
                    int result = uploadStatus.P;
                    String destination = batch.c;
                    if (result == success) {
                        // A successful upload clears any backoff state kept for the batch's
                        // destination.
                        if (backoffs.containsKey(destination)) {
                            backoffs.remove(destination);
                        }
                        W1.n_2 queue = engine.Q;
                        W1.O1_2.S(queue);
                        Long boxedRowId = rowId;
                        queue.I(boxedRowId);
                        engine.b().b0.c(appId, boxedRowId,
                                "[sgtm] queued batch deleted after successful client upload. appId, rowId");
                        long signalRowId = uploadStatus.Q;
                        // Zero or a negative value means no Google Signal batch is linked to this
                        // upload.
                        if (signalRowId > 0L) {
                            W1.n_2 signalQueue = engine.Q;
                            W1.O1_2.S(signalQueue);
                            signalQueue.B();
                            signalQueue.C();
                            Long boxedSignalRowId = signalRowId;
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("upload_type", Integer.valueOf(W1.b1.GOOGLE_SIGNAL.a()));
                            W1.r0_2 measurement = (W1.r0_2) signalQueue.O;
                            G1.a_2 clock = measurement.Y;
                            W1.W_2 logger = measurement.T;
                            clock.getClass();
                            contentValues.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
                            try {
                                // The update must match exactly one row. The row must have this
                                // id, this app id and the pending signal type, and it receives the
                                // non-pending type and a fresh creation timestamp. Any other count
                                // is only logged.
                                if (signalQueue.s0().update("upload_queue", contentValues,
                                        "rowid=? AND app_id=? AND upload_type=?",
                                        new String[]{String.valueOf(signalRowId), appId,
                                                String.valueOf(W1.b1.GOOGLE_SIGNAL_PENDING.a())}) != 1) {
                                    W1.r0_2.j(logger);
                                    logger.W.c(appId, boxedSignalRowId, "Google Signal pending batch not updated. appId, rowId");
                                }
                            } catch (SQLiteException e) {
                                W1.r0_2.j(logger);
                                logger.T.d("Failed to update google Signal pending batch. appid, rowId", appId,
                                        Long.valueOf(signalRowId), e);
                                // A database error here is rethrown after logging, so engine.t is
                                // not reached for this app.
                                throw e;
                            }
                            engine.b().b0.c(appId, Long.valueOf(signalRowId),
                                    "[sgtm] queued Google Signal batch updated. appId, signalRowId");
                            engine.t(appId);
                        }
                    } else {
                        if (result == W1.a1_2.BACKOFF.a()) {
                            W1.N1_2 backoff = (W1.N1_2) backoffs.get(destination);
                            if (backoff == null) {
                                // The first backoff result for a destination creates its state.
                                // Later ones bump the counter and recompute the next retry time.
                                backoff = new W1.N1_2(engine);
                                backoffs.put(destination, backoff);
                            } else {
                                backoff.b++;
                                backoff.c = backoff.a();
                            }
                            engine.l().getClass();
                            long currentTimeMillis = System.currentTimeMillis();
                            // This delay is only logged, in whole seconds. For example, a retry
                            // time 90,500 ms ahead logs 90.
                            long retryDelay = backoff.c - currentTimeMillis;
                            engine.b().b0.d("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds",
                                    appId, destination, Long.valueOf(retryDelay / 1000L));
                        }
                        // Every non-success result reaches this call for the row, whether or not
                        // it was a backoff.
                        W1.n_2 queue = engine.Q;
                        W1.O1_2.S(queue);
                        Long boxedRowId = uploadStatus.O;
                        queue.N(boxedRowId);
                        engine.b().b0.c(appId, boxedRowId,
                                "[sgtm] increased batch retry count after failed client upload. appId, rowId");
                    }
                }
                return;
            }
            // The default branch handles every task type not listed, including values above 11,
            // even though it appears before cases 6 to 11.
            default: {
                w1.a_2 message = (w1.a_2) this.extra;
                Intent intent = message.O;
                String messageId = intent.getStringExtra("google.message_id");
                // The message id is read from "google.message_id", falling back to "message_id".
                // An empty or absent id skips the request entirely.
                boolean empty = TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId);
                Integer productId = null;
                a2.p_2 task;
                if (empty) {
                    task = h4.e(null);
                } else {
                    Bundle bundle = new Bundle();
                    Intent messageIntent = message.O;
                    String id = messageIntent.getStringExtra("google.message_id");
                    bundle.putString("google.message_id", id == null ? messageIntent.getStringExtra("message_id") : id);
                    Intent productIntent = message.O;
                    // The product id is added only when the extra is present, so the default 0
                    // passed to getIntExtra is never stored.
                    if (productIntent.hasExtra("google.product_id")) {
                        productId = Integer.valueOf(productIntent.getIntExtra("google.product_id", 0));
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId.intValue());
                    }
                    bundle.putBoolean("supports_message_handled", true);
                    w1.n_2 messenger = w1.n_2.a((Context) this.payload);
                    int requestId;
                    // The request id is read and incremented under the messenger's lock, so
                    // concurrent senders never get the same id.
                    synchronized (messenger) {
                        requestId = messenger.d++;
                    }
                    task = messenger.b(new w1.m_2(requestId, 2, bundle, 0));
                }
                w1.i_2 executor = w1.i_2.P;
                CountDownLatch latch = (CountDownLatch) this.target;
                // The latch goes to the completion listener for both the skipped and the sent
                // case.
                task.b(executor, new a2.l_2(latch));
                return;
            }
            case 6:
                fetchAppInstanceId();
                return;
            case 7: {
                com.google.android.gms.internal.measurement.L_2 callback =
                        (com.google.android.gms.internal.measurement.L_2) this.extra;
                W1.q1_2 client = (W1.q1_2) this.target;
                String instanceId = null;
                try {
                    W1.r0_2 measurement = (W1.r0_2) client.O;
                    W1.g0_2 storage = measurement.S;
                    W1.r0_2.f(storage);
                    boolean consentGranted = storage.I().i(W1.B0_2.ANALYTICS_STORAGE);
                    W1.r0_2 currentMeasurement = (W1.r0_2) client.O;
                    W1.W_2 logger = measurement.T;
                    if (!consentGranted) {
                        W1.r0_2.j(logger);
                        logger.Y.a("Analytics storage consent denied; will not get app instance id");
                        W1.U0_2 state = currentMeasurement.a0;
                        W1.r0_2.i(state);
                        state.U.set(null);
                        W1.r0_2.f(storage);
                        storage.U.c(null);
                    } else {
                        W1.I_2 service = client.R;
                        if (service != null) {
                            // instanceId stays null on consent denial, a missing service or a
                            // RemoteException. The finally block passes it to the callback in all
                            // cases.
                            instanceId = service.F((W1.V1_2) this.payload);
                            if (instanceId != null) {
                                W1.U0_2 state = currentMeasurement.a0;
                                W1.r0_2.i(state);
                                state.U.set(instanceId);
                                W1.r0_2.f(storage);
                                storage.U.c(instanceId);
                            }
                            client.O();
                        } else {
                            W1.r0_2.j(logger);
                            logger.T.a("Failed to get app instance id");
                        }
                    }
                } catch (RemoteException e) {
                    W1.W_2 logger = ((W1.r0_2) client.O).T;
                    W1.r0_2.j(logger);
                    logger.T.b(e, "Failed to get app instance id");
                } finally {
                    // The callback always receives the result, null when it could not be fetched.
                    W1.T1 dispatcher = ((W1.r0_2) client.O).W;
                    W1.r0_2.f(dispatcher);
                    dispatcher.k0(instanceId, callback);
                }
                return;
            }
            case 8: {
                W1.V1_2 app = (W1.V1_2) this.extra;
                W1.d_2 uploadStatus = (W1.d_2) this.target;
                W1.q1_2 client = (W1.q1_2) this.payload;
                W1.I_2 service = client.R;
                W1.r0_2 measurement = (W1.r0_2) client.O;
                // Without a connected service the upload status is dropped and only logged. No
                // retry is scheduled here.
                if (service == null) {
                    W1.W_2 logger = measurement.T;
                    W1.r0_2.j(logger);
                    logger.T.a("[sgtm] Discarding data. Failed to update batch upload status.");
                } else {
                    try {
                        service.z(app, uploadStatus);
                        client.O();
                    } catch (RemoteException e) {
                        W1.W_2 logger = measurement.T;
                        W1.r0_2.j(logger);
                        Long rowId = uploadStatus.O;
                        logger.T.c(rowId, e, "[sgtm] Failed to update batch upload status, rowId, exception");
                    }
                }
                return;
            }
            case 9: {
                R2.h_2 jobHandler = (R2.h_2) this.payload;
                ((W1.W_2) this.extra).b0.a("AppMeasurementJobService processed last upload request.");
                ((W1.t1_2) (Service) jobHandler.P).c((JobParameters) this.target);
                return;
            }
            case 10: {
                Object result = null;
                try {
                    // Any exception from the call is swallowed, and the consumer then receives
                    // null on the handler's thread.
                    result = ((b0.c_2) this.payload).call();
                } catch (Exception e) {
                    // A failed call hands null to the consumer.
                }
                N.g_2 consumer = (N.g_2) this.extra;
                j2.a_2 delivery = new j2.a_2(17, consumer, result);
                ((Handler) this.target).post(delivery);
                return;
            }
            case 11:
                verifySplits();
                return;
        }
    }

    /**
     * This constructor always selects task 10 and leaves every argument null, so the fields must
     * be assigned before run is called.
     */
    public MultiTaskRunnable() {
        this.taskType = 10;
    }

    public MultiTaskRunnable(Object payload, Object extra, Object target, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }

    /**
     * The boolean only tells this overload apart from the four-argument one. Note that target
     * comes first here, not last.
     */
    public MultiTaskRunnable(Object target, Object payload, Object extra, int taskType, boolean flag) {
        this.taskType = taskType;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }

    public MultiTaskRunnable(W1.w0_2 measurementService, W1.e_2 entry, W1.V1_2 app) {
        this.taskType = 1;
        this.payload = entry;
        this.extra = app;
        this.target = measurementService;
    }

    public MultiTaskRunnable(W1.w0_2 measurementService, W1.u_2 event, W1.V1_2 app) {
        this.taskType = 2;
        this.payload = event;
        this.extra = app;
        this.target = measurementService;
    }

    public MultiTaskRunnable(W1.w0_2 measurementService, W1.u_2 event, String origin) {
        this.taskType = 3;
        this.payload = event;
        this.extra = origin;
        this.target = measurementService;
    }

    public MultiTaskRunnable(W1.w0_2 measurementService, W1.Q1_2 property, W1.V1_2 app) {
        this.taskType = 4;
        this.payload = property;
        this.extra = app;
        this.target = measurementService;
    }

    /**
     * Task 6 expects another thread to wait on this same reference object for the result.
     */
    public MultiTaskRunnable(W1.q1_2 client, AtomicReference reference, W1.V1_2 app) {
        this.taskType = 6;
        this.payload = reference;
        this.extra = app;
        this.target = client;
    }
}
