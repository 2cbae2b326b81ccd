package E2;

/** Reporting options: P holds the collection settings ({@code L2.h_2}). */
public final class c_2 {
    public final Object P;

    public c_2(Object settings) {
        this.P = settings;
    }
}
