/*
 * Has a single method, so a lambda can serve as the callback.
 */
package com.google.android.gms.internal.measurement;

/** Receives the app instance id asked for, or null when it could not be had. */
public interface InstanceIdCallback {
    void onResult(String id);
}
