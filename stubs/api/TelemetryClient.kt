package api

import a2.Task
import android.content.Context
import app.holder.TelemetryData
import app.holder.TelemetryOptions
import client.ClientSettings

/**
 * Stand-in for the telemetry client of the phone's system services: it keeps each report sent, in
 * [sent], and completes its task at once.
 */
class TelemetryClient(context: Context, api: Any, options: TelemetryOptions, settings: ClientSettings) {

    @JvmField
    val sent = ArrayList<TelemetryData>()

    /**
     * Never fails; the real client's task can end with a service error.
     */
    fun logTelemetry(data: TelemetryData): Task {
        sent.add(data)
        val task = Task()
        task.setResult(null)
        return task
    }

    companion object {
        @JvmField
        val API = Any()
    }
}
