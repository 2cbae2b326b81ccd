/*
 * Holds an event's parameter bundle; copy returns a new Bundle whose keys can change without
 * touching the original, while nested values stay shared.
 */
package W1;

import android.os.Bundle;

/** The parameters of an event. */
public class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle params) {
        this.bundle = params;
    }

    /** A copy that the caller may change. */
    public Bundle copy() {
        return new Bundle(bundle);
    }
}
