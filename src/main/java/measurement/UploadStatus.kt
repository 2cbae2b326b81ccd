/*
 * code() returns the fixed integer for each status, 1 to 3 in declaration order.
 */
package measurement

/** Results of a client upload; [code] matches the codes of [W1.UploadResult]. */
enum class UploadStatus(private val code: Int) {
    SUCCESS(1),
    BACKOFF(2),
    FAILURE(3);

    fun code() = code
}
