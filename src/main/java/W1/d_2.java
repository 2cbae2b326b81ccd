package W1;

/** The outcome of a client upload of a queued batch: row id, result code, linked Google Signal row id. */
public class d_2 {
    public final long O;
    public final int P;
    public final long Q;

    public d_2(long rowId, int code, long linkedRowId) {
        this.O = rowId;
        this.P = code;
        this.Q = linkedRowId;
    }
}
