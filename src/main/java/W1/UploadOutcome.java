package W1;

/** The outcome of a client upload of a queued batch: row id, result code, linked Google Signal row id. */
public class UploadOutcome {
    public final long O;
    public final int P;
    public final long Q;

    public UploadOutcome(long rowId, int code, long linkedRowId) {
        this.O = rowId;
        this.P = code;
        this.Q = linkedRowId;
    }
}
