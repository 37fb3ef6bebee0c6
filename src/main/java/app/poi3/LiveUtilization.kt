/*
 * Pairs a poi id with a Low or High utilization level.
 */
package app.poi3

data class LiveUtilization(
    val poiId: String,
    val status: UtilizationStatus
) {
    enum class UtilizationStatus {
        Low, High
    }
}
