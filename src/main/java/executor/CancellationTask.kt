/*
 * Clearing completerRef first means a run that has already started finds no completer and returns.
 * removeCallbacks then drops the run that is still posted.
 */
package executor

import android.os.Handler
import app.holder.TaggedHolder

/**
 * Runnable by [kind]. Kind 0 runs when a scheduled future is cancelled: [holder] keeps the Handler
 * (first) and the HandlerScheduledFuture (third), whose pending run is dropped.
 */
class CancellationTask(@JvmField val kind: Int, private val holder: TaggedHolder) : Runnable {
    override fun run() {
        val future = holder.third as HandlerScheduledFuture
        future.completerRef.set(null)
        (holder.first as Handler).removeCallbacks(future)
    }
}
