/*
 * checkState throws IllegalStateException with message.toString(); a null message yields "null".
 */
package common

/** State checks. */
object Preconditions {
    fun checkState(expression: Boolean, message: Any?) {
        if (!expression) {
            throw IllegalStateException(message.toString())
        }
    }
}
