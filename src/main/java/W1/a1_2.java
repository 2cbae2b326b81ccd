package W1;

/** Results of a client upload. */
public enum a1_2 {
    SUCCESS(1),
    BACKOFF(2);

    private final int code;

    a1_2(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
