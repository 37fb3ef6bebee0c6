/*
 * Declares a suspending source that returns offers as a list of ServiceItem.
 */
package app.offers

import app.services.ServiceItem

interface OfferSource {
    suspend fun fetchOffers(): List<ServiceItem>
}
