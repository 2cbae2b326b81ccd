/*
 * Acts as a catch-all encoder that always throws EncodingException naming the value's canonical
 * class name, which is null for anonymous classes. The class is open so FallbackEncoder can extend
 * it.
 */
package common

import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ObjectEncoderContext

/** Encoder used for a type with no registered encoder: it fails, naming the type. */
open class FallbackObjectEncoder : ObjectEncoder<Any> {

    override fun encode(value: Any, context: ObjectEncoderContext) {
        throw EncodingException("Couldn't find encoder for type " + value.javaClass.canonicalName)
    }

    companion object {
        @JvmField
        val INSTANCE = FallbackObjectEncoder()
    }
}
