/*
 * Each Flag returns the value it is given when that is non-null, and its default otherwise;
 * backoffStatusCodes defaults to the string "429,503".
 */
package measurement

/** Measurement settings that the service can be given; each falls back to its default. */
object Flags {
    /** Status codes of a failed upload that put the destination in backoff. */
    @JvmField
    val backoffStatusCodes = Flag("429,503")

    class Flag(private val default: Any?) {
        /** The value given, or the default when none is. */
        fun get(value: Any?): Any? = value ?: default
    }
}
