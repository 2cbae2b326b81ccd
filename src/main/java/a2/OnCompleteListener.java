/*
 * Callback that a Task runs once, through the chosen executor, when the task completes.
 */
package a2;

/** Told once a {@link Task} task has completed, with or without success. */
public interface OnCompleteListener {
    void onComplete(Task task);
}
