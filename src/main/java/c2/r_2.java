package c2;

import android.os.Handler;

/** Installs splits; every outcome reaches the callback on its handler g. */
public class r_2 {
    public final Handler g;
    public final B.b_2 a;

    public r_2(Handler handler, B.b_2 logger) {
        g = handler;
        a = logger;
    }
}
