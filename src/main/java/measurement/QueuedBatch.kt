package measurement

/** A batch of measurement data queued for upload for one app. */
class QueuedBatch(val id: Long, val appId: String?) {
    /** Failed uploads so far. */
    var retries = 0
}
