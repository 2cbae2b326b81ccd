package processing

import android.graphics.Rect

/** How one output of a processor node is drawn: its targets, crop, rotation and mirroring. */
class OutputConfig(
    @JvmField val targets: Int,
    @JvmField val cropRect: Rect,
    @JvmField val rotationDegrees: Int,
    @JvmField val mirroring: Boolean
)
