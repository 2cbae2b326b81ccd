/*
 * Passes measurement results to the callers' callbacks synchronously, on whichever thread calls
 * the dispatcher.
 */
package W1;

import com.google.android.gms.internal.measurement.InstanceIdCallback;

/** Hands results of measurement calls to the caller's callbacks. */
public class CallbackDispatcher {
    /** Passes the app instance id, or null when it could not be had, to the callback. */
    public void deliverAppInstanceId(String id, InstanceIdCallback callback) {
        // A null id is passed on as is.
        callback.onResult(id);
    }
}
