/*
 * Publishes a Result as a public field. Result holds the three 3A enums passed at construction,
 * and its getters return them unchanged.
 */
package capture

import androidx.camera.core.impl.AeState
import androidx.camera.core.impl.AfState
import androidx.camera.core.impl.AwbState

/** The information of a frame that comes from the camera's capture result. */
class CaptureResultImageInfo(@JvmField val captureResult: Result) {
    /** The 3A states of a capture: focus [afState], exposure [aeState] and white balance [awbState]. */
    class Result(private val focus: AfState, private val exposure: AeState, private val whiteBalance: AwbState) {
        fun afState(): AfState = focus

        fun aeState(): AeState = exposure

        fun awbState(): AwbState = whiteBalance
    }
}
