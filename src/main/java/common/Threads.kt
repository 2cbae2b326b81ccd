/*
 * check throws IllegalStateException when called off the main looper's thread.
 */
package common

import android.os.Looper

/** Thread checks. */
object Threads {
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
    }
}
