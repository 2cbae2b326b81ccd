/*
 * Enumerates the white-balance states that CaptureResultImageInfo.Result returns from awbState.
 */
package androidx.camera.core.impl

/** Auto-white-balance state of a frame. */
enum class AwbState {
    UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED
}
