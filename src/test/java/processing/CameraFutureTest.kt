/*
 * Robolectric tests of TaggedHolder kinds that bridge camera futures and frames. Kind 1 ties an
 * ObservableFuture to a Completer, kind 5 keeps only settled frames, kind 6 links a processor
 * output once its surface arrives, and attachCompleter hooks a Completer to a
 * HandlerScheduledFuture. Handler work runs only as the tests advance the main looper.
 */
package processing

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import androidx.camera.core.impl.AeState as Ae
import androidx.camera.core.impl.AfState as Af
import androidx.camera.core.impl.AwbState as Awb
import androidx.camera.core.impl.CameraInternal
import androidx.concurrent.futures.Completer
import app.holder.TaggedHolder
import camera.CameraImage
import camera.OperationCancelledException
import capture.CaptureResultImageInfo
import concurrent.ObservableFuture
import executor.HandlerScheduledFuture
import imagecapture.ImageCallback
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraFutureTest {
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun kind1Propagates() {
        val f = ObservableFuture()
        val c = Completer<Any?>()
        // onSuccess chains f into c, so a later f.set completes c with the same value.
        TaggedHolder(f, c, "S").onSuccess(Surface(SurfaceTexture(0)))
        f.set("frame")
        assertEquals("frame", c.future.get())
        val o = ObservableFuture()
        val c2 = Completer<Any?>()
        TaggedHolder(o, c2, "S").onSuccess(null)
        // Cancelling the completer's future cancels the source future in turn.
        c2.future.cancel()
        assertTrue(o.isCancelled)
    }

    @Test
    fun kind1OnFailure() {
        val cause = CancellationException()
        val c = Completer<Any?>()
        val holder = TaggedHolder(ObservableFuture(), c, "Surface")
        // A CancellationException becomes an OperationCancelledException whose message carries the
        // tag, as in "Surface cancelled."; failing the same holder twice throws.
        holder.onFailure(cause)
        val e = assertThrows(ExecutionException::class.java) { c.future.get() }.cause!!
        assertEquals(listOf(OperationCancelledException::class.java, "Surface cancelled.", cause),
            listOf(e.javaClass, e.message, e.cause))
        assertThrows(IllegalStateException::class.java) { holder.onFailure(cause) }
        val c2 = Completer<Any?>()
        TaggedHolder(ObservableFuture(), c2, "S").onFailure(RuntimeException())
        // Any other failure completes the future with null instead of an error.
        assertNull(c2.future.get())
    }

    @Test
    fun attachCompleterSchedules() {
        val handler = Handler(Looper.getMainLooper())
        val call = Callable { "shot" }
        val f = HandlerScheduledFuture(handler, 100, call)
        looper.idleFor(100, TimeUnit.MILLISECONDS)
        assertEquals("shot", f.future.get())
        val c = Completer<Any?>()
        // attachCompleter stores the completer in completerRef and returns a tag built from the
        // callable's toString.
        assertEquals("HandlerScheduledFuture-$call", TaggedHolder(f, handler, call, 0).attachCompleter(c))
        assertSame(c, f.completerRef.get())
        var calls = 0
        val gone = HandlerScheduledFuture(handler, 100, Callable { calls++ })
        gone.future.cancel()
        // Cancelling clears completerRef, and the call never runs, even 200 ms later.
        assertNull(gone.completerRef.get())
        looper.idleFor(200, TimeUnit.MILLISECONDS)
        assertEquals(0, calls)
    }

    /**
     * The defaults are the settled states, so frame() is accepted, and each argument unsettles one
     * of focus, exposure or white balance.
     */
    private fun frame(af: Af = Af.LOCKED_FOCUSED, ae: Ae = Ae.CONVERGED, awb: Awb = Awb.CONVERGED) =
        CameraImage(null, CaptureResultImageInfo(CaptureResultImageInfo.Result(af, ae, awb)))

    @Test
    fun kind5Frames() {
        val buffer = TaggedHolder(ImageCallback())
        val frames = List(4) { frame(if (it == 1) Af.PASSIVE_FOCUSED else Af.LOCKED_FOCUSED) }
        // The buffer holds three frames, so the fourth offer closes frames[0]; PASSIVE_FOCUSED
        // counts as settled, so frames[1] is kept.
        frames.forEach { buffer.offerImage(it) }
        assertTrue(frames[0].closed)
        assertSame(frames[1], buffer.removeOldest())
        listOf(frame(Af.SCANNING), frame(ae = Ae.SEARCHING), frame(awb = Awb.METERING))
            .forEach { buffer.offerImage(it); assertTrue(it.closed) }
        assertSame(frames[2], buffer.removeOldest())
        val quiet = TaggedHolder(null as ImageCallback?)
        val kept = List(4) { frame() }
        kept.forEach { quiet.offerImage(it) }
        assertTrue(kept[0].closed)
        assertSame(kept[1], quiet.removeOldest())
        val unsettled = frame(Af.SCANNING)
        quiet.offerImage(unsettled)
        assertTrue(unsettled.closed)
        val noResult = CameraImage(null, Any())
        // Image info that is not a CaptureResultImageInfo is also rejected and closed.
        quiet.offerImage(noResult)
        assertTrue(noResult.closed)
        assertSame(kept[2], quiet.removeOldest())
    }

    @Test
    fun kind6Link() {
        val camera = CameraInternal()
        val node = ProcessorNode()
        val holder = TaggedHolder(camera, node)
        val big = Size(640, 480)
        val out = SurfaceConnection(Size(1, 1), false)
        val config = OutputConfig(1, Rect(0, 0, 32, 24), 90, true)
        // Because the input's flag is true, the output carries the camera; the output is recorded
        // only once out's surface is set and the looper runs.
        holder.linkOutput(SurfaceConnection(big, true), SimpleEntry(config, out))
        val surface = Surface(SurfaceTexture(0))
        out.source.surfaceFuture().set(surface)
        looper.idle()
        val o = node.outputs[out]!!
        // The resolution comes from the input, 640x480, not from out's 1x1, while crop, rotation
        // and mirroring come from config.
        assertEquals(listOf(big, camera, surface, 1, config.cropRect, 90, true),
            listOf(o.resolution, o.camera, o.surface, o.targets, o.cropRect, o.rotationDegrees, o.mirroring))
        assertEquals("Consumer can only be linked once.", assertThrows(IllegalStateException::class.java) {
            holder.linkOutput(SurfaceConnection(big, true), SimpleEntry(config, out))
        }.message)
        val plain = SurfaceConnection(Size(1, 1), false)
        holder.linkOutput(SurfaceConnection(big, false), SimpleEntry(config, plain))
        plain.source.surfaceFuture().set(surface)
        looper.idle()
        // With the input flag false, the output has no camera.
        assertNull(node.outputs[plain]!!.camera)
    }
}
