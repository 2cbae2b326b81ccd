/*
 * Upload result codes, read through code(): 1 for success and 2 for backoff.
 */
package W1;

/** Results of a client upload. */
public enum UploadResult {
    SUCCESS(1),
    BACKOFF(2);

    private final int code;

    UploadResult(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
