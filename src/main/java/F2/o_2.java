package F2;

import java.util.concurrent.Executor;

/** Runs each task at once in the calling thread. */
public enum o_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
