package androidx.recyclerview.widget

import android.content.Context
import android.view.ViewGroup

/**
 * Stand-in for the RecyclerView of androidx.recyclerview, which no reachable registry serves: a
 * ViewGroup that stacks its children from the top, which is all that TaggedHolder needs.
 */
open class RecyclerView(context: Context) : ViewGroup(context) {
    /**
     * The real one lays out through its LayoutManager; this only stacks.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(0, top, child.measuredWidth, top + child.measuredHeight)
            top += child.measuredHeight
        }
    }
}
