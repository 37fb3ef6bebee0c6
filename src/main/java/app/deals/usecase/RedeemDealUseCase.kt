/*
 * Builds a result flow around a repository call for the deal named by dealId, which must be set
 * before invoke.
 */
package app.deals.usecase

import app.core.Resource
import app.core.createResultFlow
import app.deals.DealRepository
import kotlinx.coroutines.flow.Flow

/**
 * Redeems a deal.
 */
class RedeemDealUseCase(
    private val dealRepository: DealRepository,
    override var dealId: String = "",
) : PoiQueryUseCase() {
    override fun invoke(): Flow<Resource<Unit>> {
        // A blank or default dealId throws IllegalArgumentException immediately.
        require(dealId.isNotBlank()) { "dealId must not be empty" }
        return createResultFlow {
            dealRepository.getDeal(id = dealId)
        }
    }
}
