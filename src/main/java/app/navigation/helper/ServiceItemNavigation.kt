/*
 * Maps a ServiceItem either to a POI type for a filtered map or, when it has none, to the services
 * overview, then navigates there. popCurrent picks PopMode.PopCurrent over PopNothing for either
 * destination.
 */
package app.navigation.helper

import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import app.poi3.PoiType
import app.services.ServiceItem

/**
 * A service with its own POI type opens the map filtered to it; the others open the services
 * overview.
 */
fun navigateToServiceItem(serviceItem: ServiceItem, navigator: AppNavigator, popCurrent: Boolean) {
    val popMode = if (popCurrent) PopMode.PopCurrent else PopMode.PopNothing
    val poiType = when (serviceItem) {
        ServiceItem.Parking -> PoiType.Parking
        ServiceItem.ChargingStation -> PoiType.ChargingStation
        ServiceItem.ShoppingShuttle -> PoiType.ShoppingStop
        ServiceItem.WelcomeCenter -> PoiType.Servicepoint
        ServiceItem.Toilets -> PoiType.Toilet
        ServiceItem.Lockers -> PoiType.Lockers
        ServiceItem.Atm -> PoiType.Atm
        ServiceItem.KidsCamp -> PoiType.KidsCamp
        ServiceItem.TaxFreeShopping -> PoiType.TaxFree
        ServiceItem.PrayerRoom -> PoiType.PrayerRoom
        // The when has no else branch, so adding a ServiceItem stops compilation until it is
        // mapped here or added to this null group.
        ServiceItem.Wifi, ServiceItem.WhatsAppShopping, ServiceItem.GiftCard, ServiceItem.HelpCenter -> null
    }
    if (poiType != null) {
        // The map opens nested and filtered to this single POI type.
        navigator.map.navigateToMapScreen(isNested = true, typeFilter = listOf(poiType), popMode = popMode)
    } else {
        navigator.services.navigateToServicesScreen(popMode = popMode)
    }
}
