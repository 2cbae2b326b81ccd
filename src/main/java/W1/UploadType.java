/*
 * Integer codes for the two upload types kept in upload_queue's upload_type column.
 */
package W1;

/** Upload types of Google Signal batches in upload_queue. */
public enum UploadType {
    GOOGLE_SIGNAL(1),
    GOOGLE_SIGNAL_PENDING(2);

    private final int code;

    UploadType(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
