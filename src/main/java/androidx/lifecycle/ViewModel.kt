/*
 * Tracks only whether clear has run; the private setter means only clear can set it.
 */
package androidx.lifecycle

/** A view model, kept in a [ViewModelStore]; [clear] clears it once it leaves the store. */
open class ViewModel {
    var cleared = false
        private set

    fun clear() {
        cleared = true
    }
}
