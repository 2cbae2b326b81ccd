package capture

import androidx.camera.core.impl.k_2
import androidx.camera.core.impl.l_2
import androidx.camera.core.impl.m_2

/** The information of a frame that comes from the camera's capture result. */
class CaptureResultImageInfo(@JvmField val captureResult: Result) {
    /** The 3A states of a capture: focus [g], exposure [d] and white balance [e]. */
    class Result(private val focus: l_2, private val exposure: k_2, private val whiteBalance: m_2) {
        fun g(): l_2 = focus

        fun d(): k_2 = exposure

        fun e(): m_2 = whiteBalance
    }
}
