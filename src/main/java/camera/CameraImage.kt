/*
 * The closed flag makes close idempotent: only the first call closes the image, and a null image
 * is skipped.
 */
package camera

import android.media.Image

/** A camera frame: its image, if any, and the information the camera gave with it; closing releases the image. */
class CameraImage(private val image: Image?, private val imageInfo: Any?) {
    @JvmField
    var closed = false

    fun getImageInfo(): Any? = imageInfo

    fun close() {
        if (!closed) {
            closed = true
            image?.close()
        }
    }
}
