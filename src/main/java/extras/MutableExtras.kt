/*
 * Copies into a new LinkedHashMap, so additions never reach initial; a null initial starts empty.
 */
package extras

import androidx.lifecycle.CreationExtrasKey

/** Extras that start as a copy of [initial] and can be added to. */
class MutableExtras(initial: Extras?) : Extras() {
    override val map: MutableMap<CreationExtrasKey, Any?> = LinkedHashMap(initial?.map ?: emptyMap())
}
