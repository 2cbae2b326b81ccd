package androidx.lifecycle

/**
 * Factory of view models whose state is saved: [registry] the registry of saved models (each with the
 * lifecycle it is saved under), [lifecycle] the owner's lifecycle, null once the owner is gone.
 */
class SavedStateViewModelFactory(@JvmField val lifecycle: Any?, @JvmField val registry: MutableMap<ViewModel, Any>) : ViewModelFactory()
