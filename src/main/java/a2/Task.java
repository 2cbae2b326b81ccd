/*
 * One-shot completable task. setResult marks it complete, stores the result and runs the queued
 * listeners. addOnCompleteListener queues a listener while the task is pending and runs it at once
 * after completion. Both paths share one monitor, so no listener is lost or run twice, and each
 * listener is handed to its own executor.
 */
package a2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A task that completes once, with a result; listeners added before or after completion are each
 * run once on their executor.
 */
public class Task {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;

    /** Completes the task with a result. */
    public void setResult(Object value) {
        List<Runnable> listeners;
        synchronized (this) {
            // A second setResult throws IllegalStateException.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            // Listeners are copied and the queue cleared under the lock, then run after the lock
            // is released, so executor code never runs while the task's monitor is held.
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** True once the task has completed with its result. */
    public synchronized boolean isSuccessful() {
        // The shown code has no failure path, so completion means success.
        return complete;
    }

    /** Adds a completion listener, run on the executor once the task completes. */
    public Task addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        // Wrapping defers the executor call; with DirectExecutor the listener runs on the thread
        // that completes the task or adds the listener.
        Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (this) {
            // Checking and queueing under the lock means a concurrent setResult either finds this
            // listener in waiting or has already set complete.
            if (!complete) {
                waiting.add(call);
                return this;
            }
        }
        // The task is already complete, so the listener runs right away, outside the lock.
        call.run();
        return this;
    }
}
