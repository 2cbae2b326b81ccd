/*
 * Groups a resolution spec and a surface source with linked and closed flags that callers set
 * directly; checkNotClosed throws IllegalStateException once closed is true.
 */
package processing

import android.util.Size
import concurrent.ObservableFuture

/** A surface passed between camera stages: its spec, its source surface and whether a consumer is linked. */
class SurfaceConnection(resolution: Size, @JvmField val attachCamera: Boolean) {
    @JvmField
    val spec = Spec(resolution)

    @JvmField
    val source = Source()

    @JvmField
    var linked = false

    @JvmField
    var closed = false

    fun checkNotClosed() {
        check(!closed) { "Connection is closed." }
    }

    class Spec(@JvmField val resolution: Size)

    /** Provides the surface: its future completes once the surface is set on it. */
    class Source {
        private val surface = ObservableFuture()

        /**
         * Always returns the one future this Source made.
         */
        fun surfaceFuture(): ObservableFuture = surface
    }
}
