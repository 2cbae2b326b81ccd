/*
 * Appends both strings to the caller's builder, so any contents it already has lead the result.
 */
package camera

/** String building helpers. */
object Strings {
    fun concat(builder: StringBuilder, first: String?, second: String): String {
        return builder.append(first).append(second).toString()
    }
}
