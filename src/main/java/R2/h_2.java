package R2;

/** Runs work for a job service; {@link #P} is the service. */
public class h_2 {
    public final Object P;

    public h_2(Object service) {
        this.P = service;
    }
}
