/*
 * Builds the parts in dependency order: the root first, then the engine and the service from it,
 * then a client on the root. connect is called on that client during construction, so statusStore
 * returns a client already joined to the service. clock reads through to the root on each access.
 */
package measurement

import android.content.Context

/**
 * The measurement service as the program joins it: the root and its parts, the engine and the
 * service over it, and the client (status store) connected to that service.
 */
class ServiceRoot(context: Context) {
    @JvmField
    val root = W1.MeasurementRoot(context)

    @JvmField
    val service = W1.MeasurementService(W1.MeasurementEngine(context, root))

    private val store = W1.MeasurementClient(root).apply { connect(this@ServiceRoot.service) }

    @JvmField
    val logger = Logger(root.logger)

    val clock: G1.Clock?
        get() = root.clock

    fun statusStore(): W1.MeasurementClient = store

    companion object {
        /** Fails when the part has not been set up. */
        @JvmStatic
        fun requireInitialized(part: Any?) = W1.MeasurementRoot.checkCreated(part)
    }
}
