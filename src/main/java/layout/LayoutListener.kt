/*
 * Binds one consumer to one activity; lastInfo stays null until a layout is recorded.
 */
package layout

import android.app.Activity
import java.util.function.Consumer
import windowinfo.LayoutInfo

/** Hands the layout changes of one [activity] to [consumer]; [lastInfo] is the last one handed on. */
class LayoutListener(val activity: Activity, val consumer: Consumer<LayoutInfo>) {
    var lastInfo: LayoutInfo? = null
}
