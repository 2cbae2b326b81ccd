package tasks

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor

/** Executors for task listeners. */
object TaskExecutors {
    // The main thread, where task listeners run by default.
    @JvmField
    val DEFAULT = Executor { command -> Handler(Looper.getMainLooper()).post(command) }
}
