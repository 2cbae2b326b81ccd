package app.holder

/** One telemetry report: its configuration version and the calls it reports. */
class TelemetryData(val version: Int, val events: List<TelemetryEvent>)
