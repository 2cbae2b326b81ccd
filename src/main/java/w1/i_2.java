package w1;

import java.util.concurrent.Executor;

/** Executor of the messaging client: runs completion listeners in the thread that completes the task. */
public enum i_2 implements Executor {
    P;

    @Override
    public void execute(Runnable command) {
        F2.o_2.INSTANCE.execute(command);
    }
}
