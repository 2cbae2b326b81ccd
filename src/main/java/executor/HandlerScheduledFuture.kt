/*
 * Posts itself to the handler and lets the completer settle the outcome. run takes the completer
 * out of completerRef atomically, so the run and a cancellation cannot both get it.
 */
package executor

import android.os.Handler
import androidx.concurrent.futures.Completer
import app.holder.TaggedHolder
import concurrent.ObservableFuture
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

/** Calls [callable] on [handler] after a delay; [future] completes with its result, and cancelling it stops the call. */
class HandlerScheduledFuture(handler: Handler, delayMillis: Long, private val callable: Callable<*>) : Runnable {
    @JvmField
    val completerRef = AtomicReference<Completer<Any?>?>()

    @JvmField
    val future: ObservableFuture

    init {
        val completer = Completer<Any?>()
        future = completer.future
        // The completer is attached before postDelayed because run returns without calling
        // anything while completerRef is empty.
        TaggedHolder(this, handler, callable, 0).attachCompleter(completer)
        handler.postDelayed(this, delayMillis)
    }

    override fun run() {
        val completer = completerRef.getAndSet(null) ?: return
        try {
            completer.set(callable.call())
        } catch (e: Exception) {
            completer.setException(e)
        }
    }
}
