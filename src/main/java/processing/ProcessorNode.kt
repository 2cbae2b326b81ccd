/*
 * Keyed by connection, so a later factory for the same connection replaces the earlier one.
 */
package processing

/** A processing node: keeps the surface output linked to each of its outputs. */
class ProcessorNode {
    @JvmField
    val outputs = HashMap<SurfaceConnection, SurfaceOutputFactory>()

    fun onOutput(output: SurfaceOutputFactory) {
        outputs[output.output] = output
    }
}
