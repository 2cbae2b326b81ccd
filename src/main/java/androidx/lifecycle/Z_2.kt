package androidx.lifecycle

/** A view model, kept in a [d0_2] store; [b] clears it once it leaves the store. */
open class Z_2 {
    var cleared = false
        private set

    fun b() {
        cleared = true
    }
}
