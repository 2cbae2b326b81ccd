package extras

import androidx.lifecycle.a0_2

/** Extras that start as a copy of [initial] and can be added to. */
class MutableExtras(initial: Extras?) : Extras() {
    override val map: MutableMap<a0_2, Any?> = LinkedHashMap(initial?.map ?: emptyMap())
}
