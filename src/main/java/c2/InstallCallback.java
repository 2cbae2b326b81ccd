/*
 * InstallResultDelivery.run invokes this with the status and error it captured.
 */
package c2;

/** Receives the outcome of a split install: a status and an error code (0 on success). */
public interface InstallCallback {
    void onResult(int status, int error);
}
