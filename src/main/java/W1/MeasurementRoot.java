package W1;

import android.content.Context;

/** The measurement root: creates and holds the parts that clients and the engine share. */
public class MeasurementRoot {
    final Context context;
    public MeasurementStorage S;
    public MeasurementLog T;
    public MeasurementState a0;
    public CallbackDispatcher W;
    public G1.Clock Y;

    public MeasurementRoot(Context context) {
        this.context = context;
        S = new MeasurementStorage(context);
        T = new MeasurementLog();
        a0 = new MeasurementState();
        W = new CallbackDispatcher();
        Y = new G1.Clock();
    }

    /** Fails when a part has not been set up. */
    public static void f(Object part) {
        j(part);
    }

    public static void i(Object part) {
        j(part);
    }

    public static void j(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
