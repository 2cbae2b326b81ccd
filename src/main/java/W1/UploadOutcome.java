/*
 * Result that a client reports for one queued row: its row id, a result code, and the row id of a
 * linked row.
 */
package W1;

/** The outcome of a client upload of a queued batch: row id, result code, linked Google Signal row id. */
public class UploadOutcome {
    public final long rowId;
    public final int code;
    public final long linkedRowId;

    public UploadOutcome(long rowId, int code, long linkedRowId) {
        this.rowId = rowId;
        this.code = code;
        this.linkedRowId = linkedRowId;
    }
}
