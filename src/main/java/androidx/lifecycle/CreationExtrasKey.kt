/*
 * The class does not override equals, so keys compare by identity and VIEW_MODEL_KEY matches only
 * that shared instance.
 */
package androidx.lifecycle

/** Key of a value in the creation extras; [VIEW_MODEL_KEY] is the key of the view model's store key. */
class CreationExtrasKey {
    companion object {
        @JvmField
        val VIEW_MODEL_KEY = CreationExtrasKey()
    }
}
