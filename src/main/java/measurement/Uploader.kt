/*
 * Sends queued batches one upload at a time on the main looper. A delayed runnable picks the
 * oldest batch when the network is up. uploadNext then marks an upload in flight and records its
 * callback, while calls made in the meantime wait in pending. onBatchResponse may run only on the
 * main thread after start. It deletes or marks the batches, reschedules, and on done replays the
 * pending work.
 */
package measurement

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import app.holder.TaggedHolder
import java.io.IOException

/**
 * Uploads queued batches one at a time on its worker (the main looper). The transfer itself is
 * outside this program: [inFlight] is the callback that its response goes to.
 */
class Uploader(context: Context) {
    val store = Store()
    val network = Network(context)
    private val scheduler = Scheduler()
    private val logger = Logger(W1.MeasurementLog())

    /** True while a batch is in flight. */
    var uploading = false
    var inFlight: BatchResponseCallback? = null

    /** Work that waits until no upload is in flight. */
    val pending = ArrayList<Runnable>()
    private var started = false

    // The scheduled upload sends the first queued batch, when it can.
    private val upload = Runnable {
        // A skipped run does not retry by itself; start, each batch response and any other
        // scheduleUpload call post it again.
        if (!uploading && network.isConnected()) {
            // The oldest batch's app id makes uploadNext send that same batch first; an empty
            // store sends nothing.
            store.batches.firstOrNull()?.let { uploadNext(it.appId) }
        }
    }

    fun scheduler() = scheduler

    fun logger() = logger

    /** Starts uploading what is queued. */
    fun start() {
        started = true
        scheduleUpload()
    }

    fun checkStarted() {
        check(started) { "Uploader not started" }
    }

    /** Sends the app's next queued batch, once no upload is in flight. */
    fun uploadNext(appId: String?) {
        // While busy, the call queues a copy of itself, which processPending replays after a
        // response with done clears uploading.
        if (uploading) {
            pending.add(Runnable { uploadNext(appId) })
            return
        }
        val batch = store.batches.firstOrNull { it.appId == appId } ?: return
        uploading = true
        inFlight = TaggedHolder(this, appId, batch)
    }

    /** Schedules an upload for later, replacing one already scheduled. */
    fun scheduleUpload() {
        // Removing first leaves a single queued run: two calls post one upload, 15 × 60 × 1000 =
        // 900,000 ms (fifteen minutes) after the later call.
        scheduler.handler.removeCallbacks(upload)
        scheduler.handler.postDelayed(upload, RETRY_DELAY_MS)
    }

    /** Runs the pending work while no upload is in flight. */
    fun processPending() {
        // Runs oldest first and stops once a replayed call starts an upload: with two queued
        // uploadNext calls, the first sends and sets uploading, and the second waits for the next
        // response.
        while (!uploading && pending.isNotEmpty()) {
            pending.removeAt(0).run()
        }
    }

    /** Handles the response to an upload of [batches]; [done] when it ends the upload in flight. */
    fun onBatchResponse(done: Boolean, status: Int, error: IOException?, body: ByteArray?, appId: String?,
            batches: List<*>?) {
        scheduler.checkOnWorkerThread()
        checkStarted()
        try {
            // Only status 200 or 204 with no IOException counts; 200 with an error, or 500, marks
            // every batch failed.
            val success = (status == 200 || status == 204) && error == null
            for (batch in batches.orEmpty()) {
                val id = (batch as QueuedBatch).id
                if (success) store.deleteBatch(id) else store.markBatchFailed(id)
            }
            if (success) {
                logger.verbose.logValues(appId, status, "Successfully uploaded batches. appId, status")
            } else {
                // The detail is the error if any, else the body's first 32 UTF-8 characters, else
                // null.
                logger.error.logDetails("Network upload failed. Will retry later. appId, status, error", appId, status,
                    error ?: body?.let { String(it, Charsets.UTF_8).take(32) })
            }
            scheduleUpload()
        } finally {
            // Because this is in finally, done still clears uploading and replays pending work
            // even when a check or cast above throws; with done false, uploading stays true.
            if (done) {
                uploading = false
                processPending()
            }
        }
    }

    /** The batches queued for upload. */
    class Store {
        val batches = ArrayList<QueuedBatch>()

        fun deleteBatch(id: Long) {
            batches.removeAll { it.id == id }
        }

        fun hasQueuedBatches(appId: String?) = batches.any { it.appId == appId }

        fun markBatchFailed(id: Long) {
            // Failed batches stay queued; every batch with the id gets one more retry.
            batches.filter { it.id == id }.forEach { it.retries++ }
        }
    }

    class Network(context: Context) {
        private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        fun isConnected() = connectivity.activeNetworkInfo?.isConnected == true
    }

    /** Runs uploads on the worker. */
    class Scheduler {
        val handler = Handler(Looper.getMainLooper())

        fun checkOnWorkerThread() {
            check(Looper.myLooper() == handler.looper) { "Call expected from worker thread" }
        }
    }

    companion object {
        private const val RETRY_DELAY_MS = 15 * 60 * 1000L

        /** Fails when the part has not been set up. */
        @JvmStatic
        fun requireInitialized(part: Any?) = W1.MeasurementRoot.checkCreated(part)
    }
}
