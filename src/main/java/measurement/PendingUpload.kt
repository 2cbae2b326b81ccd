package measurement

/** A client upload waiting for its response: its upload_queue row id and its timestamp. */
class PendingUpload(val rowId: Long, val timestamp: Long)
