/*
 * For example, concat("n=", null) returns "n=null"; the prefix cannot be null.
 */
package runtime

/** Text joining as Java's string concatenation does it: a null value reads "null". */
object Texts {
    fun concat(prefix: String, value: String?): String {
        return prefix + value
    }
}
