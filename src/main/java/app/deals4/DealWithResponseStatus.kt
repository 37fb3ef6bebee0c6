/*
 * Pairs a deal with the response status that toDealStatuses selected for its kind.
 */
package app.deals4

data class DealWithResponseStatus(
    val deal: DealData,
    val status: DealResponse.DealStatus
)
