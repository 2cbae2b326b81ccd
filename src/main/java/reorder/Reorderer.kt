package reorder

import app.holder.TaggedHolder

/** Reorders the queued update operations of the [holder] that creates it. */
class Reorderer(val holder: TaggedHolder)
