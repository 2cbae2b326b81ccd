package W1;

import android.content.Context;

/** The measurement root: creates and holds the parts that clients and the engine share. */
public class r0_2 {
    final Context context;
    public g0_2 S;
    public W_2 T;
    public U0_2 a0;
    public T1 W;
    public G1.a_2 Y;

    public r0_2(Context context) {
        this.context = context;
        S = new g0_2(context);
        T = new W_2();
        a0 = new U0_2();
        W = new T1();
        Y = new G1.a_2();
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
