package androidx.lifecycle

/** Attaches view models to the saved-state registry. */
object U_2 {
    /** Attaches [model] to [registry] under [lifecycle], unless it is attached already. */
    @JvmStatic
    fun a(model: Z_2?, registry: MutableMap<Z_2, Any>, lifecycle: Any) {
        if (model != null) {
            registry.putIfAbsent(model, lifecycle)
        }
    }
}
