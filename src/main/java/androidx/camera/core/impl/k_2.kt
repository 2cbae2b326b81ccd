package androidx.camera.core.impl

/** Auto-exposure state of a frame. */
enum class k_2 {
    UNKNOWN, INACTIVE, SEARCHING, FLASH_REQUIRED, CONVERGED, LOCKED
}
