package adapter

/** Receives the adapter's updates; a kind 3 TaggedHolder is built with one. */
interface AdapterCallback
