/*
 * Composition root that builds storage, logger, state, dispatcher and clock in its constructor and
 * exposes them as mutable public fields. Because any field can be set to null, callers use the
 * static checks, which all throw IllegalStateException with the same message when a part is null.
 */
package W1;

import android.content.Context;

/** The measurement root: creates and holds the parts that clients and the engine share. */
public class MeasurementRoot {
    final Context context;
    public MeasurementStorage storage;
    public MeasurementLog logger;
    public MeasurementState state;
    public CallbackDispatcher dispatcher;
    public G1.Clock clock;

    public MeasurementRoot(Context context) {
        this.context = context;
        storage = new MeasurementStorage(context);
        logger = new MeasurementLog();
        state = new MeasurementState();
        dispatcher = new CallbackDispatcher();
        clock = new G1.Clock();
    }

    /** Fails when a part has not been set up. */
    public static void checkComponentCreated(Object part) {
        checkCreated(part);
    }

    public static void checkStateCreated(Object part) {
        checkCreated(part);
    }

    public static void checkCreated(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
