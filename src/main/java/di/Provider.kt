/*
 * LazyProvider wraps one of these so that get runs only once.
 */
package di

/** Gives an object on demand. */
interface Provider {
    fun get(): Any
}
