package androidx.lifecycle

/**
 * Factory of view models whose state is saved: [e] the registry of saved models (each with the
 * lifecycle it is saved under), [d] the owner's lifecycle, null once the owner is gone.
 */
class SavedStateViewModelFactory(@JvmField val d: Any?, @JvmField val e: MutableMap<ViewModel, Any>) : ViewModelFactory()
