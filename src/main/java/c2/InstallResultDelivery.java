/*
 * Captures a status and an error at construction and replays them to the callback when run, so the
 * delivery can be posted and run later on another thread.
 */
package c2;

/** Hands an install status and error to the callback. */
public class InstallResultDelivery implements Runnable {
    private final InstallCallback callback;
    private final int status;
    private final int error;

    public InstallResultDelivery(SplitInstallManager installer, InstallCallback callback, int status, int error) {
        this.callback = callback;
        this.status = status;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onResult(status, error);
    }
}
