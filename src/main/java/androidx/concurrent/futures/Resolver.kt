/*
 * Lets a caller hand over a completer and get back a description of the future it completes.
 */
package androidx.concurrent.futures

/** Takes the completer of a new future and answers a description of that future. */
interface Resolver<T> {
    fun attachCompleter(completer: Completer<T>): Any?
}
