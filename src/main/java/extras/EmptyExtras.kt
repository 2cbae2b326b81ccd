/*
 * The private constructor makes INSTANCE the only empty extras; its map is an immutable emptyMap.
 */
package extras

import androidx.lifecycle.CreationExtrasKey

/** Extras holding nothing. */
class EmptyExtras private constructor() : Extras() {
    override val map: Map<CreationExtrasKey, Any?> = emptyMap()

    companion object {
        @JvmField
        val INSTANCE = EmptyExtras()
    }
}
