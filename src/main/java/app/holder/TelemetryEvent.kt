package app.holder

/** One timed service call for telemetry: what was called, how it ended, when, and how long it took. */
class TelemetryEvent(val methodKey: Int, val resultStatus: Int, val connectionStatus: Int, val startTime: Long,
    val endTime: Long, val callingModule: String?, val callingEntryPoint: String?, val serviceId: Int, val latency: Int)
