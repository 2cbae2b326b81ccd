/*
 * Enumerates the focus states that CaptureResultImageInfo.Result returns from afState.
 */
package androidx.camera.core.impl

/** Auto-focus state of a frame. */
enum class AfState {
    UNKNOWN, INACTIVE, SCANNING, PASSIVE_FOCUSED, PASSIVE_NOT_FOCUSED, LOCKED_FOCUSED, LOCKED_NOT_FOCUSED
}
