package reflection

/** A field could not be read or written through reflection. */
class FieldAccessException(message: String, cause: Throwable) : RuntimeException(message, cause)
