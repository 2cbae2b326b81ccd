package extras

import androidx.lifecycle.a0_2

/** Values handed to a view model factory, by key. */
abstract class Extras {
    abstract val map: Map<a0_2, Any?>
}
