package androidx.fragment.app

import androidx.lifecycle.c0_2
import androidx.lifecycle.d0_2
import extras.EmptyExtras
import extras.Extras

/** Owner of view models: keeps their store and makes new ones with a plain factory and no extras. */
class M_2 {
    val viewModelStore = d0_2()

    val defaultViewModelProviderFactory = c0_2()

    val defaultViewModelCreationExtras: Extras = EmptyExtras.INSTANCE
}
