/*
 * propagate hangs a CallbackListener on the input, which copies the input's outcome into the
 * completer on the given executor. It can also link back so that a cancelled output cancels the
 * input. transformAsync chains steps: when the input succeeds, the future made by the function is
 * propagated into a new completer with cancellation linked. An input failure, or a function that
 * throws, fails the output instead.
 */
package futures

import androidx.concurrent.futures.Completer
import common.CameraExecutors
import concurrent.ObservableFuture
import java.util.concurrent.Executor

/** Joins futures: copies one into a completer, or chains an asynchronous step after one. */
object Futures {
    /** Completes [completer] like [input]; with [propagateCancel], cancelling the completer's future cancels [input]. */
    fun propagate(propagateCancel: Boolean, input: ObservableFuture?, completer: Completer<Any?>?, executor: Executor) {
        input!!
        completer!!
        input.addListener(CallbackListener(0, input, object : FutureCallback {
            override fun onSuccess(result: Any?) {
                completer.set(result)
            }

            override fun onFailure(t: Throwable) {
                completer.setException(t)
            }
        }), executor)
        if (propagateCancel) {
            // Listening to cancellationFuture rather than the completer's future means only a
            // cancellation cancels input, never a normal completion.
            completer.cancellationFuture?.addListener({ input.cancel() }, CameraExecutors.direct())
        }
    }

    /** A future of the future that [function] makes, on [executor], from [input]'s value. */
    fun transformAsync(input: ObservableFuture, function: (Any?) -> ObservableFuture, executor: Executor): ObservableFuture {
        val completer = Completer<Any?>()
        input.addListener(CallbackListener(0, input, object : FutureCallback {
            override fun onSuccess(result: Any?) {
                try {
                    propagate(true, function(result), completer, CameraExecutors.direct())
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }

            override fun onFailure(t: Throwable) {
                completer.setException(t)
            }
        }), executor)
        return completer.future
    }
}
