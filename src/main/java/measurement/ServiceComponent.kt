/*
 * checkOnWorkerThread throws IllegalStateException unless called on the main looper's thread,
 * which serves as the worker.
 */
package measurement

import android.os.Looper

/** A part of the measurement service ([service], a [ServiceRoot]) that runs on its worker, the main looper. */
class ServiceComponent(@JvmField val service: Any?) {
    fun checkOnWorkerThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Call expected from worker thread" }
    }
}
