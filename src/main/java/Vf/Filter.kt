/*
 * Maps each PoiType to the string resource id of its filter label. The when has no else branch, so
 * it must name every PoiType value, and a value without a branch stops compilation until it gets a
 * label here.
 */
package Vf

import app.core.ui.StringIds
import app.poi3.PoiType

/**
 * Returns an Int id from StringIds for the caller to resolve. For example, Atm gives
 * StringIds.filterAtm, and All gives StringIds.filterAll.
 */
fun PoiType.filterLabelRes(): Int = when (this) {
    PoiType.All -> StringIds.filterAll
    PoiType.Atm -> StringIds.filterAtm
    PoiType.ChargingStation -> StringIds.filterChargingStation
    PoiType.KidsCamp -> StringIds.filterKidsCamp
    PoiType.Lockers -> StringIds.filterLockers
    PoiType.Parking -> StringIds.filterParking
    PoiType.PrayerRoom -> StringIds.filterPrayerRoom
    PoiType.Restaurants -> StringIds.filterRestaurants
    PoiType.Servicepoint -> StringIds.filterServicepoint
    PoiType.Store -> StringIds.filterStore
    PoiType.Toilet -> StringIds.filterToilet
    PoiType.Transportation -> StringIds.filterTransportation
    PoiType.Hotel -> StringIds.filterHotel
    PoiType.Museum -> StringIds.filterMuseum
    PoiType.Lounge -> StringIds.filterLounge
    PoiType.Attraction -> StringIds.filterAttraction
    PoiType.TaxFree -> StringIds.filterTaxFree
    PoiType.Playground -> StringIds.filterPlayground
    PoiType.ShoppingStop -> StringIds.filterShoppingStop
}
