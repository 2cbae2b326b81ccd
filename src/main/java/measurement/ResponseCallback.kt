/*
 * The error and the body are nullable; status is always present.
 */
package measurement

import java.io.IOException

/** Receives the response to one client upload. */
interface ResponseCallback {
    fun onResponse(status: Int, error: IOException?, body: ByteArray?)
}
