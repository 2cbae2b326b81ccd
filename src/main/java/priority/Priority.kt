/*
 * Ordinals follow declaration order: LOW 0, DEFAULT 1, HIGH 2.
 */
package priority

/** Priority of the events sent to a backend. */
enum class Priority {
    LOW, DEFAULT, HIGH
}
