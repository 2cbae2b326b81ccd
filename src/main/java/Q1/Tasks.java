/*
 * Builds a task that is already completed when returned, so listeners added afterward run at once.
 */
package Q1;

import a2.Task;

/** Task helpers. */
public final class Tasks {
    /** A task already completed with the value. */
    public static Task forResult(Object value) {
        Task task = new Task();
        task.setResult(value);
        return task;
    }
}
