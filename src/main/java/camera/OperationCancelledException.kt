package camera

/** Tells that an operation was cancelled before it finished; the cause is the cancellation. */
class OperationCancelledException(message: String, cause: Throwable) : Exception(message, cause)
