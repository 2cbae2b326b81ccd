/*
 * A single-constant enum, so P is the only instance; every command is forwarded to
 * F2.DirectExecutor.INSTANCE.
 */
package w1;

import java.util.concurrent.Executor;

/** Executor of the messaging client: runs completion listeners in the thread that completes the task. */
public enum ListenerExecutor implements Executor {
    P;

    @Override
    public void execute(Runnable command) {
        F2.DirectExecutor.INSTANCE.execute(command);
    }
}
