/*
 * For every kind other than 25, both callbacks do nothing.
 */
package widget

import android.util.Log
import app.holder.TaggedHolder
import futures.FutureCallback
import processing.ProcessorNode
import processing.SurfaceOutputFactory

/** Callback whose use depends on [kind]; kind 25 hands a linked surface output to the node of the TaggedHolder [target]. */
class TaggedCallback(@JvmField val kind: Int, @JvmField var target: Any?) : FutureCallback {
    override fun onSuccess(result: Any?) {
        // Kind 25 needs a TaggedHolder target whose first slot is a ProcessorNode, and a
        // SurfaceOutputFactory result; otherwise a ClassCastException follows.
        if (kind == 25) {
            ((target as TaggedHolder).first as ProcessorNode).onOutput(result as SurfaceOutputFactory)
        }
    }

    override fun onFailure(t: Throwable) {
        if (kind == 25) {
            // A failure links nothing; it is only logged as a warning.
            Log.w("ProcessorNode", "Output not linked", t)
        }
    }
}
