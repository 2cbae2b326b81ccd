/*
 * Every argument except status may be null, as their nullable types allow.
 */
package measurement

import java.io.IOException

/** Receives the response to an upload of queued batches. */
interface BatchResponseCallback {
    fun onResponse(appId: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}
