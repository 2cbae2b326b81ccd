/*
 * The array never grows; its length stays maxSize.
 */
package pool

/** Fixed-size pool of reusable objects: the first [size] slots of [items] are in use. */
class SimplePool(maxSize: Int) {
    var size = 0

    val items = arrayOfNulls<Any?>(maxSize)
}
