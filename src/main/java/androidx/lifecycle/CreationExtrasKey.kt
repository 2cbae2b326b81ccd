package androidx.lifecycle

/** Key of a value in the creation extras; [b] is the key of the view model's store key. */
class CreationExtrasKey {
    companion object {
        @JvmField
        val b = CreationExtrasKey()
    }
}
