/*
 * Delegates to Throwable.addSuppressed, which throws IllegalArgumentException when both arguments
 * are the same object.
 */
package common

/** Helpers for throwables. */
object Throwables {
    /** Attaches [suppressed] to [error], as a failure hidden behind it. */
    @JvmStatic
    fun addSuppressed(error: Throwable, suppressed: Throwable) {
        error.addSuppressed(suppressed)
    }
}
