package app.holder

/** Options of a telemetry client: the API its reports are filed under. */
class TelemetryOptions(val api: String)
