/*
 * Meant to run once the future has completed, since get blocks until then. An ExecutionException
 * is unwrapped to its cause, while a cancellation reaches onFailure as the CancellationException
 * itself.
 */
package futures

import concurrent.ObservableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/** Runnable by [kind]; kind 0 hands the completed [future]'s value or failure to [callback]. */
class CallbackListener(@JvmField val kind: Int, private val future: ObservableFuture, private val callback: FutureCallback) :
    Runnable {

    override fun run() {
        val value = try {
            future.get()
        } catch (e: ExecutionException) {
            callback.onFailure(e.cause ?: e)
            return
        } catch (e: CancellationException) {
            callback.onFailure(e)
            return
        }
        callback.onSuccess(value)
    }
}
