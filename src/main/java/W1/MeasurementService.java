/*
 * Service side of MeasurementApi, backed by one engine.
 */
package W1;

import app.tasks.MultiTaskRunnable;

import java.util.UUID;

/** The measurement service: hands its calls to the engine {@link #engine}. */
public class MeasurementService implements MeasurementApi {
    public final MeasurementEngine engine;

    public MeasurementService(MeasurementEngine engine) {
        this.engine = engine;
    }

    /** The app's instance id, made the first time it is asked for. */
    @Override
    public String getAppInstanceId(AppMetadata app) {
        synchronized (engine.instanceIds) {
            // Holding the map's lock makes the check and the create one atomic step across
            // threads, so an app id always maps to a single id. The id is a random UUID with its
            // hyphens removed, which leaves 32 hex characters.
            return engine.instanceIds.computeIfAbsent(app.appId, k -> UUID.randomUUID().toString().replace("-", ""));
        }
    }

    /** Applies the upload outcome on the engine's worker. */
    @Override
    public void updateUploadStatus(AppMetadata app, UploadOutcome status) {
        // Returns at once; the outcome is applied later on the main looper, in post order.
        engine.worker.post(new MultiTaskRunnable(this, app, status, 5));
    }
}
