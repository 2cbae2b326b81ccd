/*
 * The LinkedHashMap keeps models in insertion order; storing under an existing key replaces the
 * earlier model.
 */
package androidx.lifecycle

/** Store of view models, by key. */
class ViewModelStore {
    @JvmField
    val map = LinkedHashMap<String, ViewModel>()
}
