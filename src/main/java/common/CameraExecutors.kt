/*
 * direct reuses one executor that runs each task inline on the caller's thread, while mainThread
 * builds a new main-looper Handler for every task it posts.
 */
package common

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** The executors camera code runs its callbacks on. */
object CameraExecutors {
    private val direct = Executor { it.run() }

    /** Runs each task at once on the calling thread. */
    fun direct(): Executor = direct

    /** Posts each task to the main thread. */
    fun mainThread(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}
