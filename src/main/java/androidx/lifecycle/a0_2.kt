package androidx.lifecycle

/** Key of a value in the creation extras; [b] is the key of the view model's store key. */
class a0_2 {
    companion object {
        @JvmField
        val b = a0_2()
    }
}
