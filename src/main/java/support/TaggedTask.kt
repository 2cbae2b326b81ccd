/*
 * The no-argument constructor leaves kind 4 with value 0; the three-argument one sets the kind, a
 * time and the holder to write it to.
 */
package support

import a2.OnCompleteListener
import a2.Task
import app.holder.TaggedHolder

import java.util.concurrent.atomic.AtomicLong

/**
 * Task piece by [kind]: kind 4 a bucket of bits that toString() prints; kind 2 a report's listener
 * that, once the report succeeded, stores its time in the holder.
 */
class TaggedTask : OnCompleteListener {

    @JvmField
    var kind: Int = 4

    // The bits (kind 4) or the time (kind 2).
    @JvmField
    var value: Long = 0L

    @JvmField
    var holder: TaggedHolder? = null

    constructor()

    constructor(kind: Int, time: Long, holder: TaggedHolder) {
        this.kind = kind
        value = time
        this.holder = holder
    }

    override fun onComplete(task: Task) {
        // Only a successful task writes, and the holder's third slot must be an AtomicLong.
        if (task.isSuccessful) {
            (holder!!.third as AtomicLong).set(value)
        }
    }

    override fun toString(): String {
        // Binary without leading zeros: 5 prints "101", and -1 prints 64 ones.
        return java.lang.Long.toBinaryString(value)
    }
}
