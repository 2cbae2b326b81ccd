package androidx.camera.core.impl

/** Auto-white-balance state of a frame. */
enum class m_2 {
    UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED
}
