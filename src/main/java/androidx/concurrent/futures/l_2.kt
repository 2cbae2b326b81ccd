package androidx.concurrent.futures

/** Takes the completer of a new future and answers a description of that future. */
interface l_2<T> {
    fun z(completer: k_2<T>): Any?
}
