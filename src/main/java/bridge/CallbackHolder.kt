package bridge

/** Holds the object that callbacks are delivered to. */
class CallbackHolder(val target: Any?)
