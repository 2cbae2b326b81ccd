/*
 * Keeps all state behind the object's monitor. complete sets it once, wakes blocked get calls with
 * notifyAll, and runs the listeners queued so far only after leaving the lock, so listener code
 * never holds it. Cancellation is a failure holding a CancellationException.
 */
package concurrent

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/** A future completed once, with a value, a failure or a cancellation; its listeners then run on their executors. */
class ObservableFuture {
    private var done = false
    private var value: Any? = null
    private var failure: Throwable? = null
    private val listeners = ArrayList<Runnable>()

    val isCancelled: Boolean
        @Synchronized get() = failure is CancellationException

    fun set(value: Any?): Boolean = complete(value, null)

    fun setException(t: Throwable): Boolean = complete(null, t)

    fun cancel(): Boolean = complete(null, CancellationException("Future was cancelled."))

    /** Waits for completion; a failure comes out as an ExecutionException, a cancellation as itself. */
    @Synchronized
    fun get(): Any? {
        while (!done) {
            (this as Object).wait()
        }
        val t = failure ?: return value
        throw if (t is CancellationException) t else ExecutionException(t)
    }

    fun addListener(listener: Runnable, executor: Executor) {
        val call = Runnable { executor.execute(listener) }
        synchronized(this) {
            if (!done) {
                listeners.add(call)
                return
            }
        }
        // Runs after the lock is released, so a listener added after completion still fires, once,
        // on its executor.
        call.run()
    }

    private fun complete(result: Any?, t: Throwable?): Boolean {
        val waiting: List<Runnable>
        synchronized(this) {
            // Later completions return false and change nothing, so the first of set, setException
            // or cancel wins.
            if (done) {
                return false
            }
            done = true
            value = result
            failure = t
            waiting = ArrayList(listeners)
            listeners.clear()
            (this as Object).notifyAll()
        }
        waiting.forEach { it.run() }
        return true
    }
}
