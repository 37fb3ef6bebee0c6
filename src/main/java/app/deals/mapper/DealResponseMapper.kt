/*
 * Converts a network deal response into a DealResponse. Each item becomes DealData, marked
 * memorised when its id is in the set read from StoreDatabase. Each status becomes the DealStatus
 * subtype for its deal kind. Both extension functions at the end delegate to toDealResponse.
 */
package app.deals.mapper

import app.database.StoreDatabase
import app.deals.model.NetworkDealResponse
import app.deals.model.NetworkDealResponse.NetworkDealResponseStatus
import app.deals4.DealResponse
import app.deals4.DealResponse.DealStatus
import app.entity.Entity
import org.koin.mp.KoinPlatform

object DealResponseMapper {

    /**
     * Null items stay null through the safe call. Statuses are mapped one to one and keep their
     * order.
     */
    fun toDealResponse(response: NetworkDealResponse): DealResponse {
        // The set is read once per response, so every item is checked against the same snapshot.
        // With no StoreDatabase, every deal maps as not memorised.
        val memorised = memorisedDealIds()
        return DealResponse(
            items = response.items?.map { DealMapper.toDeal(response = it, isMemorised = it.id in memorised) },
            status = response.status.map { it.toDealStatus() },
        )
    }

    // The memorised deals are kept on the device (the sync-state store), not in the response; none without the app's Koin.
    private fun memorisedDealIds(): Set<String> =
        KoinPlatform.getKoinOrNull()?.getOrNull<StoreDatabase>()?.syncStateDao?.getAll().orEmpty()
            .filter { it.entityType == Entity.EntityType.Deal }.mapTo(mutableSetOf()) { it.entityId }

    // The coupon and sale item custom properties carry no fields.
    // Coupon -> StatusWithBenefit, SaleItem -> StatusWithPromo, shopping pass -> StatusWithDetails,
    // as findStatusB/C/D are read per deal kind.
    private fun NetworkDealResponseStatus.toDealStatus(): DealStatus = when (this) {
        is NetworkDealResponseStatus.CouponDealResponseStatus ->
            DealStatus.StatusWithBenefit(code.toStatusCode(), null)
        is NetworkDealResponseStatus.SaleItemResponseStatus ->
            DealStatus.StatusWithPromo(code.toStatusCode(), null)
        is NetworkDealResponseStatus.BrivaRoDealResponseStatus -> DealStatus.StatusWithDetails(
            code.toStatusCode(),
            customProperties?.let {
                // Built only when customProperties is present; otherwise the details are null.
                DealStatus.StatusWithDetails.DetailProperties(
                    title = it.brivaRoName,
                    activatedValidity = it.activatedValidity,
                    promoCodeValidity = it.promoCodeValidity,
                    brivaRoId = it.brivaRoId,
                    promoCode = it.promoCode,
                    howTo = it.howTo,
                    termsOfUse = it.termsOfUse,
                )
            }
        )
    }

    /**
     * Each of the six network codes maps to the status code of the same name.
     */
    private fun NetworkDealResponseStatus.Code.toStatusCode(): DealStatus.StatusCode = when (this) {
        NetworkDealResponseStatus.Code.Ok -> DealStatus.StatusCode.Ok
        NetworkDealResponseStatus.Code.NoContent -> DealStatus.StatusCode.NoContent
        NetworkDealResponseStatus.Code.Error -> DealStatus.StatusCode.Error
        NetworkDealResponseStatus.Code.Restricted -> DealStatus.StatusCode.Restricted
        NetworkDealResponseStatus.Code.NotRedeemed -> DealStatus.StatusCode.NotRedeemed
        NetworkDealResponseStatus.Code.Redeemed -> DealStatus.StatusCode.Redeemed
    }
}

/**
 * toDealResponse and toResponse do the same thing: both call DealResponseMapper.toDealResponse.
 */
fun NetworkDealResponse.toDealResponse(): DealResponse = DealResponseMapper.toDealResponse(this)

fun NetworkDealResponse.toResponse(): DealResponse = DealResponseMapper.toDealResponse(this)
