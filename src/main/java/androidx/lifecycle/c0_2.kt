package androidx.lifecycle

import extras.Extras

/** Factory of view models: a plain one creates the model through its class's no-argument constructor. */
open class c0_2 {
    open fun <T : Z_2> a(modelClass: Class<T>): T {
        return modelClass.getDeclaredConstructor().newInstance()
    }

    open fun <T : Z_2> b(modelClass: Class<T>, extras: Extras): T {
        return a(modelClass)
    }
}
