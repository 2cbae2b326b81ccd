/*
 * Enumerates the exposure states that CaptureResultImageInfo.Result returns from aeState.
 */
package androidx.camera.core.impl

/** Auto-exposure state of a frame. */
enum class AeState {
    UNKNOWN, INACTIVE, SEARCHING, FLASH_REQUIRED, CONVERGED, LOCKED
}
