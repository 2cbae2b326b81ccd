package b0;

import java.util.concurrent.Callable;

/** A unit of work whose result is delivered elsewhere. */
public final class c_2 implements Callable {
    private final Callable work;

    public c_2(Callable work) {
        this.work = work;
    }

    @Override
    public Object call() throws Exception {
        return work.call();
    }
}
