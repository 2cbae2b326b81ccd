package W1;

/** Metadata of the app that measurement calls are made for. */
public class V1_2 {
    /** The app id. */
    public final String O;
    public final String P;

    public V1_2(String O, String P) {
        this.O = O;
        this.P = P;
    }
}
