/*
 * Inherits the throwing encode unchanged; only its own shared INSTANCE sets it apart.
 */
package encoding

import common.FallbackObjectEncoder

/** Encoder used by kind 9 for a type with no registered encoder: it fails, naming the type. */
class FallbackEncoder : FallbackObjectEncoder() {

    companion object {
        @JvmField
        val INSTANCE = FallbackEncoder()
    }
}
