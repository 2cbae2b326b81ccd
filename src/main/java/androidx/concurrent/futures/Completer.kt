/*
 * Pairs a new ObservableFuture with the means to complete it, and turns a cancellation of that
 * future into completion of cancellationFuture, which Futures.propagate listens to.
 */
package androidx.concurrent.futures

import common.CameraExecutors
import concurrent.ObservableFuture

/** Completer of [future]: [set] sets its value, [setException] fails it; [cancellationFuture] completes when the future is cancelled. */
class Completer<T> {
    @JvmField
    val future = ObservableFuture()

    @JvmField
    val cancellationFuture: ObservableFuture? = ObservableFuture()

    init {
        // The direct executor runs this check inline, so cancellationFuture completes before
        // cancel() returns.
        future.addListener({
            if (future.isCancelled) {
                cancellationFuture?.set(null)
            }
        }, CameraExecutors.direct())
    }

    fun set(value: T): Boolean = future.set(value)

    fun setException(t: Throwable): Boolean = future.setException(t)
}
