package measurement

/** The outcome of a client upload, as the service takes it. */
class UploadStatusUpdate(code: Int, rowId: Long, timestamp: Long) : W1.UploadOutcome(rowId, code, timestamp)
