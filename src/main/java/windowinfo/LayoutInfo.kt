/*
 * Lists compare element by element in order, so equal rects in another order differ; hashCode uses
 * the same list.
 */
package windowinfo

import android.graphics.Rect

/** A window's layout: the bounds of its display features (folds, hinges). Equal when those are. */
class LayoutInfo(val displayFeatures: List<Rect>) {
    override fun equals(other: Any?): Boolean {
        return other is LayoutInfo && other.displayFeatures == displayFeatures
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }
}
