/*
 * Records a model's lifecycle in a map the caller owns. putIfAbsent keeps the first entry, so a
 * second attach never changes it, and null models are skipped.
 */
package androidx.lifecycle

/** Attaches view models to the saved-state registry. */
object SavedStateAttacher {
    /** Attaches [model] to [registry] under [lifecycle], unless it is attached already. */
    @JvmStatic
    fun attach(model: ViewModel?, registry: MutableMap<ViewModel, Any>, lifecycle: Any) {
        if (model != null) {
            registry.putIfAbsent(model, lifecycle)
        }
    }
}
