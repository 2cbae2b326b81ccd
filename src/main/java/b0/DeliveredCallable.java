/*
 * Forwards call to the wrapped callable, returning its result and letting any exception it throws
 * pass through unchanged.
 */
package b0;

import java.util.concurrent.Callable;

/** A unit of work whose result is delivered elsewhere. */
public final class DeliveredCallable implements Callable {
    private final Callable work;

    public DeliveredCallable(Callable work) {
        this.work = work;
    }

    @Override
    public Object call() throws Exception {
        return work.call();
    }
}
