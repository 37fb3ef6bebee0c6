/*
 * Supplies a fixed catalogue of amenity ServiceItems as an OfferSource, with no network or cache
 * lookup.
 */
package amenities

import app.services.ServiceItem
import app.offers.OfferSource

class AmenityProvider : OfferSource {

    /**
     * Builds a new list of these 14 items on each call, in this order, which callers see unless
     * they sort it.
     */
    override suspend fun fetchOffers(): List<ServiceItem> = listOf(
        ServiceItem.Parking,
        ServiceItem.ChargingStation,
        ServiceItem.ShoppingShuttle,
        ServiceItem.WelcomeCenter,
        ServiceItem.Wifi,
        ServiceItem.Toilets,
        ServiceItem.Lockers,
        ServiceItem.Atm,
        ServiceItem.KidsCamp,
        ServiceItem.TaxFreeShopping,
        ServiceItem.PrayerRoom,
        ServiceItem.WhatsAppShopping,
        ServiceItem.GiftCard,
        ServiceItem.HelpCenter
    )
}
