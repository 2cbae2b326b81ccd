/*
 * Stores a handler and a TaggedLogger from B as public final fields, both fixed at construction.
 */
package c2;

import android.os.Handler;

/** Installs splits; every outcome reaches the callback on its handler. */
public class SplitInstallManager {
    public final Handler handler;
    public final B.TaggedLogger logger;

    public SplitInstallManager(Handler handler, B.TaggedLogger logger) {
        this.handler = handler;
        this.logger = logger;
    }
}
