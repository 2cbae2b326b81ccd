package measurement

/** The measurement logger as the upload code calls it: named channels over those of a [W1.MeasurementLog]. */
class Logger(log: W1.MeasurementLog) {
    @JvmField
    val verbose = Channel(log.b0)

    @JvmField
    val warning = Channel(log.W)

    @JvmField
    val error = Channel(log.T)

    /** One log level. */
    class Channel(private val target: W1.MeasurementLog.Channel) {
        fun logValue(value: Any?, message: String) = target.b(value, message)

        fun logValues(first: Any?, second: Any?, message: String) = target.c(first, second, message)

        fun logDetails(message: String, first: Any?, second: Any?, third: Any?) = target.d(message, first, second, third)
    }
}
