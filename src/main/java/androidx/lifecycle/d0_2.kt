package androidx.lifecycle

/** Store of view models, by key. */
class d0_2 {
    @JvmField
    val a = LinkedHashMap<String, Z_2>()
}
