/*
 * Client side of the measurement service: connect stores the service and marks the client
 * initialized, and later calls go through the service field. checkOnWorkerThread and
 * checkInitialized are guards that callers run first. recordServiceCall stamps the elapsed
 * realtime after each call. Work is serialized by posting to a Handler on the main looper, so
 * queued tasks run one at a time in post order.
 */
package W1;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The measurement client: calls the service through {@link #service} on its worker (the main looper)
 * and keeps the app's upload status work queued there.
 */
public class MeasurementClient {
    /** The {@link MeasurementRoot} root. */
    public final Object root;
    /** The service, null while not connected. */
    public MeasurementApi service;
    /** elapsedRealtime of the last service call, 0 before the first. */
    public long lastCall;
    private boolean initialized;
    /**
     * Bound to the main looper, so the worker thread is the main thread.
     */
    private final Handler worker = new Handler(Looper.getMainLooper());

    public MeasurementClient(MeasurementRoot root) {
        this.root = root;
    }

    /** Connects the client to the service, which makes it initialized. */
    public void connect(MeasurementApi service) {
        this.service = service;
        initialized = true;
    }

    /** Called after each service call. */
    public void recordServiceCall() {
        // elapsedRealtime keeps counting in deep sleep and does not change when the wall clock is
        // set.
        lastCall = SystemClock.elapsedRealtime();
    }

    public void checkOnWorkerThread() {
        // Compares loopers, so a thread with no looper, or with another looper, fails.
        if (Looper.myLooper() != worker.getLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** The app's metadata, with the known app instance id when withInstanceId is set. */
    public AppMetadata loadAppMetadata(boolean withInstanceId) {
        MeasurementRoot root = (MeasurementRoot) this.root;
        // Throws IllegalStateException when the root's state field is null.
        MeasurementRoot.checkStateCreated(root.state);
        // The instance id is null when withInstanceId is false or when no id is known yet.
        return new AppMetadata(root.context.getPackageName(), withInstanceId ? root.state.appInstanceId.get() : null);
    }

    /** Runs the task on the worker after what is already queued there. */
    public void enqueue(Runnable task) {
        // Returns at once; the task runs later on the main thread, after the tasks posted before
        // it.
        worker.post(task);
    }
}
