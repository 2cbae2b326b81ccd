package W1;

/** Metadata of the app that measurement calls are made for. */
public class AppMetadata {
    /** The app id. */
    public final String O;
    public final String P;

    public AppMetadata(String O, String P) {
        this.O = O;
        this.P = P;
    }
}
