package app.offers

import app.offers.model.ServiceItem

interface OfferSource {
    /**
     * Called from a coroutine and returns the complete offer list.
     */
    suspend fun fetchOffers(): List<ServiceItem>
}
