package measurement

import android.content.Context

/**
 * The measurement service as the program joins it: the root and its parts, the engine and the
 * service over it, and the client (status store) connected to that service.
 */
class ServiceRoot(context: Context) {
    @JvmField
    val root = W1.r0_2(context)

    @JvmField
    val service = W1.w0_2(W1.O1_2(context, root))

    private val store = W1.q1_2(root).apply { connect(service) }

    @JvmField
    val logger = Logger(root.T)

    val clock: G1.a_2?
        get() = root.Y

    fun statusStore(): W1.q1_2 = store

    companion object {
        /** Fails when the part has not been set up. */
        @JvmStatic
        fun requireInitialized(part: Any?) = W1.r0_2.j(part)
    }
}
