/*
 * Works as a function from the source's surface to an already completed future whose value is this
 * factory, storing the surface first; the other fields carry the output's settings.
 */
package processing

import android.graphics.Rect
import android.util.Size
import android.view.Surface
import androidx.camera.core.impl.CameraInternal
import concurrent.ObservableFuture

/**
 * Makes the surface output of [output]: applied to the source's surface, it keeps that surface and
 * completes with itself, the output with its transform.
 */
class SurfaceOutputFactory(
    @JvmField val output: SurfaceConnection,
    source: SurfaceConnection.Source,
    @JvmField val targets: Int,
    @JvmField val resolution: Size,
    @JvmField val cropRect: Rect,
    @JvmField val rotationDegrees: Int,
    @JvmField val mirroring: Boolean,
    @JvmField val camera: CameraInternal?
) : (Any?) -> ObservableFuture {
    @JvmField
    var surface: Surface? = null

    override fun invoke(surface: Any?): ObservableFuture {
        // A null or non-Surface argument throws here, before any future exists.
        this.surface = surface as Surface
        val result = ObservableFuture()
        result.set(this)
        return result
    }
}
