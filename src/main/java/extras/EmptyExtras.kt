package extras

import androidx.lifecycle.a0_2

/** Extras holding nothing. */
class EmptyExtras private constructor() : Extras() {
    override val map: Map<a0_2, Any?> = emptyMap()

    companion object {
        @JvmField
        val INSTANCE = EmptyExtras()
    }
}
