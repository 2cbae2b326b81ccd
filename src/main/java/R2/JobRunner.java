package R2;

/** Runs work for a job service; {@link #P} is the service. */
public class JobRunner {
    public final Object P;

    public JobRunner(Object service) {
        this.P = service;
    }
}
