package W1;

import app.tasks.MultiTaskRunnable;

import java.util.UUID;

/** The measurement service: hands its calls to the engine {@link #c}. */
public class MeasurementService implements MeasurementApi {
    public final MeasurementEngine c;

    public MeasurementService(MeasurementEngine engine) {
        this.c = engine;
    }

    /** The app's instance id, made the first time it is asked for. */
    @Override
    public String F(AppMetadata app) {
        synchronized (c.instanceIds) {
            return c.instanceIds.computeIfAbsent(app.O, k -> UUID.randomUUID().toString().replace("-", ""));
        }
    }

    /** Applies the upload outcome on the engine's worker. */
    @Override
    public void z(AppMetadata app, UploadOutcome status) {
        c.worker.post(new MultiTaskRunnable(this, app, status, 5));
    }
}
