package W1;

import app.tasks.MultiTaskRunnable;

import java.util.UUID;

/** The measurement service: hands its calls to the engine {@link #c}. */
public class w0_2 implements I_2 {
    public final O1_2 c;

    public w0_2(O1_2 engine) {
        this.c = engine;
    }

    /** The app's instance id, made the first time it is asked for. */
    @Override
    public String F(V1_2 app) {
        synchronized (c.instanceIds) {
            return c.instanceIds.computeIfAbsent(app.O, k -> UUID.randomUUID().toString().replace("-", ""));
        }
    }

    /** Applies the upload outcome on the engine's worker. */
    @Override
    public void z(V1_2 app, d_2 status) {
        c.worker.post(new MultiTaskRunnable(this, app, status, 5));
    }
}
