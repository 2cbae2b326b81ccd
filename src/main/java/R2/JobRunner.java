/*
 * Holds a job service, untyped, for the work that is run on its behalf.
 */
package R2;

/** Runs work for a job service; {@link #service} is the service. */
public class JobRunner {
    public final Object service;

    public JobRunner(Object service) {
        this.service = service;
    }
}
