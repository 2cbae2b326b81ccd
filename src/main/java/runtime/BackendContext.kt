package runtime

import priority.Priority

/** Where events go: the backend's name, its optional extras and the priority they are sent with. */
class BackendContext(val backendName: String?, val extras: ByteArray?, val priority: Priority?)
