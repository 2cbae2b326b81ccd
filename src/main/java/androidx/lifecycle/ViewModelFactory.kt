/*
 * Builds models by reflection through the no-argument constructor. The extras overload discards
 * its extras and delegates to the plain create.
 */
package androidx.lifecycle

import extras.Extras

/** Factory of view models: a plain one creates the model through its class's no-argument constructor. */
open class ViewModelFactory {
    open fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getDeclaredConstructor().newInstance()
    }

    open fun <T : ViewModel> create(modelClass: Class<T>, extras: Extras): T {
        return create(modelClass)
    }
}
