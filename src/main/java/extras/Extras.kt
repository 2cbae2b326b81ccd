/*
 * Subclasses supply the map: EmptyExtras a fixed empty one, MutableExtras a mutable copy.
 */
package extras

import androidx.lifecycle.CreationExtrasKey

/** Values handed to a view model factory, by key. */
abstract class Extras {
    abstract val map: Map<CreationExtrasKey, Any?>
}
