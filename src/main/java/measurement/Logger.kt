/*
 * Wraps three channels of the measurement log as verbose, warning and error, each built once at
 * construction. Every Channel method forwards its arguments, in the same order, to the matching
 * log overload of the wrapped channel.
 */
package measurement

/** The measurement logger as the upload code calls it: named channels over those of a [W1.MeasurementLog]. */
class Logger(log: W1.MeasurementLog) {
    @JvmField
    val verbose = Channel(log.verbose)

    @JvmField
    val warning = Channel(log.warn)

    @JvmField
    val error = Channel(log.error)

    /** One log level. */
    class Channel(private val target: W1.MeasurementLog.Channel) {
        fun logValue(value: Any?, message: String) = target.log(value, message)

        fun logValues(first: Any?, second: Any?, message: String) = target.log(first, second, message)

        fun logDetails(message: String, first: Any?, second: Any?, third: Any?) = target.log(message, first, second, third)
    }
}
