/*
 * Maps ServiceItem values and their groups to resource ids for showing services. serviceLabelRes
 * gives each item a drawable icon, serviceContentDescRes gives a string for the same item, and
 * serviceGroupLabelRes gives each group a heading string. The two item mappings name the same
 * fourteen constants in the same order. Each is an exhaustive when, so a new item needs a branch
 * in both.
 */
package Vf

import app.services.ServiceItem
import app.core.ui.DrawableIds
import app.core.ui.StringIds

/**
 * Returns a DrawableIds icon, not a string. WelcomeCenter reuses iconServicePoint, and
 * TaxFreeShopping reuses iconTaxFree.
 */
fun ServiceItem.serviceLabelRes(): Int = when (this) {
    ServiceItem.Atm -> DrawableIds.iconAtm
    ServiceItem.ChargingStation -> DrawableIds.iconChargingStation
    ServiceItem.GiftCard -> DrawableIds.iconGiftCard
    ServiceItem.HelpCenter -> DrawableIds.iconHelpCenter
    ServiceItem.KidsCamp -> DrawableIds.iconKidsCamp
    ServiceItem.Lockers -> DrawableIds.iconLockers
    ServiceItem.Parking -> DrawableIds.iconParking
    ServiceItem.PrayerRoom -> DrawableIds.iconPrayerRoom
    ServiceItem.ShoppingShuttle -> DrawableIds.iconShoppingShuttle
    ServiceItem.TaxFreeShopping -> DrawableIds.iconTaxFree
    ServiceItem.Toilets -> DrawableIds.iconToilet
    ServiceItem.WelcomeCenter -> DrawableIds.iconServicePoint
    ServiceItem.WhatsAppShopping -> DrawableIds.iconWhatsApp
    ServiceItem.Wifi -> DrawableIds.iconWifi
}

/**
 * Exhaustive over the four groups, and each group maps to its own serviceGroup string.
 */
fun ServiceItem.Group.serviceGroupLabelRes(): Int = when (this) {
    ServiceItem.Group.Arrival -> StringIds.serviceGroupArrival
    ServiceItem.Group.OtherServices -> StringIds.serviceGroupOtherServices
    ServiceItem.Group.HelpAndContact -> StringIds.serviceGroupHelpAndContact
    ServiceItem.Group.ServicesOnSite -> StringIds.serviceGroupServicesOnSite
}

/**
 * These string ids pair with the icons above. For example, Wifi gives iconWifi there and
 * serviceWifi here, so the two describe one item.
 */
fun ServiceItem.serviceContentDescRes(): Int = when (this) {
    ServiceItem.Atm -> StringIds.serviceAtm
    ServiceItem.ChargingStation -> StringIds.serviceChargingStation
    ServiceItem.GiftCard -> StringIds.serviceGiftCard
    ServiceItem.HelpCenter -> StringIds.serviceHelpCenter
    ServiceItem.KidsCamp -> StringIds.serviceKidsCamp
    ServiceItem.Lockers -> StringIds.serviceLockers
    ServiceItem.Parking -> StringIds.serviceParking
    ServiceItem.PrayerRoom -> StringIds.servicePrayerRoom
    ServiceItem.ShoppingShuttle -> StringIds.serviceShoppingShuttle
    ServiceItem.TaxFreeShopping -> StringIds.serviceTaxFreeShopping
    ServiceItem.Toilets -> StringIds.serviceToilets
    ServiceItem.WelcomeCenter -> StringIds.serviceWelcomeCenter
    ServiceItem.WhatsAppShopping -> StringIds.serviceWhatsAppShopping
    ServiceItem.Wifi -> StringIds.serviceWifi
}
