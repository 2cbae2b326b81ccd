package W1;

/** A queued batch, as far as an upload result needs it: the destination it goes to. */
public class P1_2 {
    public final String c;

    public P1_2(String destination) {
        this.c = destination;
    }
}
