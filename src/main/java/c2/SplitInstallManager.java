package c2;

import android.os.Handler;

/** Installs splits; every outcome reaches the callback on its handler g. */
public class SplitInstallManager {
    public final Handler g;
    public final B.TaggedLogger a;

    public SplitInstallManager(Handler handler, B.TaggedLogger logger) {
        g = handler;
        a = logger;
    }
}
