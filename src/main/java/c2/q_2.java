package c2;

/** Hands an install status and error to the callback. */
public class q_2 implements Runnable {
    private final d_2 callback;
    private final int status;
    private final int error;

    public q_2(r_2 installer, d_2 callback, int status, int error) {
        this.callback = callback;
        this.status = status;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onResult(status, error);
    }
}
