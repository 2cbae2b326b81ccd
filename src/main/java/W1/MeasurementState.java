/*
 * In-memory state that holds the app instance id in an AtomicReference, so any thread can read or
 * set it.
 */
package W1;

import java.util.concurrent.atomic.AtomicReference;

/** The measurement state kept in memory: the app instance id, null when none is known. */
public class MeasurementState {
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
}
