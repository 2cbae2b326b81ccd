/*
 * CallbackListener calls exactly one of these methods each time it runs.
 */
package futures

/** Told the outcome of a future once it has completed. */
interface FutureCallback {
    fun onSuccess(result: Any?)

    fun onFailure(t: Throwable)
}
