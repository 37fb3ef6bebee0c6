/*
 * A plain row type that pairs a queue id and a deal id with two Long dates.
 */
package app.database

data class DealRedemptionQueue(
    val id: String,
    val dealId: String,
    val enqueueDate: Long,
    val dispatchDate: Long,
)
