/*
 * CopyOnWriteArrayList lets listeners be added or removed while others iterate over it.
 */
package layout

import java.util.concurrent.CopyOnWriteArrayList

/** The listeners waiting for window layout changes. */
class LayoutListenerRegistry {
    val listeners = CopyOnWriteArrayList<LayoutListener>()
}
