/*
 * Wraps the offers fetched from the bound OfferSource in ServiceItems and exposes them through the
 * result flow built with mode false.
 */
package app.services

import app.core.createResultFlowForMode
import app.deals.adapter.ServiceItems
import app.offers.OfferSource

class GetServiceItemsUseCase(
    private val servicesRepository: OfferSource,
) : ServiceItemsUseCase() {
    override fun observe() =
        createResultFlowForMode(false) {
            ServiceItems(servicesRepository.fetchOffers())
        }
}
