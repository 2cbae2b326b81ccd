package W1;

import com.google.android.gms.internal.measurement.L_2;

/** Hands results of measurement calls to the caller's callbacks. */
public class T1 {
    /** Passes the app instance id, or null when it could not be had, to the callback. */
    public void k0(String id, L_2 callback) {
        callback.a(id);
    }
}
