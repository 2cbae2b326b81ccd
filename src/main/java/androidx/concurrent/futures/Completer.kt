package androidx.concurrent.futures

import common.CameraExecutors
import concurrent.ObservableFuture

/** Completer of [future]: [a] sets its value, [b] fails it; [c] completes when the future is cancelled. */
class Completer<T> {
    @JvmField
    val future = ObservableFuture()

    @JvmField
    val c: ObservableFuture? = ObservableFuture()

    init {
        future.addListener({
            if (future.isCancelled) {
                c?.set(null)
            }
        }, CameraExecutors.direct())
    }

    fun a(value: T): Boolean = future.set(value)

    fun b(t: Throwable): Boolean = future.setException(t)
}
