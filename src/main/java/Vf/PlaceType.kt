/*
 * Maps PoiInfo.PoiType values to drawable resource ids from DrawableIds. typeTitleRes gives each
 * type its main icon, and typeDescriptionRes gives a secondary icon. Both return drawable ids, not
 * string ids.
 */
package Vf

import app.core.ui.DrawableIds
import app.poi3.PoiInfo

/**
 * Exhaustive when without else, so every PoiInfo.PoiType needs a branch here, and some branches
 * return the same icon.
 */
fun PoiInfo.PoiType.typeTitleRes(): Int = when (this) {
    PoiInfo.PoiType.Parking -> DrawableIds.iconParking
    PoiInfo.PoiType.Restaurants -> DrawableIds.iconRestaurants
    PoiInfo.PoiType.Sanitizer -> DrawableIds.iconSanitizer
    PoiInfo.PoiType.MaskDistribution -> DrawableIds.iconMaskDistribution
    // VelrolioStop and ShoppingStop share iconStop, and Restroom and SquatToilet share
    // iconToilet.
    PoiInfo.PoiType.VelrolioStop -> DrawableIds.iconStop
    PoiInfo.PoiType.Restroom -> DrawableIds.iconToilet
    PoiInfo.PoiType.ShoppingStop -> DrawableIds.iconStop
    PoiInfo.PoiType.SquatToilet -> DrawableIds.iconToilet
    // TaxiStand and TrainStop get their own icons, iconTaxi and iconTrain, apart from the shared
    // iconStop.
    PoiInfo.PoiType.TaxiStand -> DrawableIds.iconTaxi
    PoiInfo.PoiType.TrainStop -> DrawableIds.iconTrain
    PoiInfo.PoiType.Store -> DrawableIds.iconStore
    PoiInfo.PoiType.Servicepoint -> DrawableIds.iconServicePoint
    PoiInfo.PoiType.KidsCamp -> DrawableIds.iconKidsCamp
    PoiInfo.PoiType.ChargingStation -> DrawableIds.iconChargingStation
    PoiInfo.PoiType.Lockers -> DrawableIds.iconLockers
    PoiInfo.PoiType.Atm -> DrawableIds.iconAtm
    PoiInfo.PoiType.PrayerRoom -> DrawableIds.iconPrayerRoom
    PoiInfo.PoiType.Hotel -> DrawableIds.iconHotel
    PoiInfo.PoiType.Museum -> DrawableIds.iconMuseum
    PoiInfo.PoiType.Lounge -> DrawableIds.iconLounge
    PoiInfo.PoiType.Attraction -> DrawableIds.iconAttraction
    PoiInfo.PoiType.TaxFree -> DrawableIds.iconTaxFree
    PoiInfo.PoiType.Playground -> DrawableIds.iconPlayground
}

/**
 * Only Parking and Restaurants have a secondary icon. Every other type, such as Hotel, falls
 * through else to iconDefault, so a new type needs no branch here.
 */
fun PoiInfo.PoiType.typeDescriptionRes(): Int = when (this) {
    PoiInfo.PoiType.Parking -> DrawableIds.iconParkingSecondary
    PoiInfo.PoiType.Restaurants -> DrawableIds.iconRestaurantsSecondary
    else -> DrawableIds.iconDefault
}
