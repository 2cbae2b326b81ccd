package androidx.lifecycle

/** A view model, kept in a [ViewModelStore] store; [b] clears it once it leaves the store. */
open class ViewModel {
    var cleared = false
        private set

    fun b() {
        cleared = true
    }
}
