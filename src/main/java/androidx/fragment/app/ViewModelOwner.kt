/*
 * Pairs a view model store with defaults that build models through their no-argument constructor.
 * The base factory's extras overload ignores its extras, and EmptyExtras holds none.
 */
package androidx.fragment.app

import androidx.lifecycle.ViewModelFactory
import androidx.lifecycle.ViewModelStore
import extras.EmptyExtras
import extras.Extras

/** Owner of view models: keeps their store and makes new ones with a plain factory and no extras. */
class ViewModelOwner {
    val viewModelStore = ViewModelStore()

    val defaultViewModelProviderFactory = ViewModelFactory()

    val defaultViewModelCreationExtras: Extras = EmptyExtras.INSTANCE
}
