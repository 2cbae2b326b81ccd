package support

/** An update operation of the adapter, kept in a SimplePool for reuse. */
class PooledItem
