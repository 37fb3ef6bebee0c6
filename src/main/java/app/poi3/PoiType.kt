/*
 * Maps each filter entry to the PoiInfo.PoiType values it matches. fromValue parses names, and two
 * helpers return fixed subsets.
 */
package app.poi3

import app.poi3.PoiInfo.PoiType as Type

/**
 * The poi type filter: each entry stands for the poi types in typeIds; All stands for every type.
 * sortOrder is the filter list order.
 */
enum class PoiType(val typeIds: List<Type>, val sortOrder: Int) {
    /**
     * Type.entries makes All match every PoiInfo.PoiType value, including any added to that enum.
     */
    All(Type.entries, 0),
    Atm(listOf(Type.Atm), 8),
    ChargingStation(listOf(Type.ChargingStation), 9),
    KidsCamp(listOf(Type.KidsCamp), 10),
    Lockers(listOf(Type.Lockers), 11),
    Parking(listOf(Type.Parking), 3),
    PrayerRoom(listOf(Type.PrayerRoom), 12),
    Restaurants(listOf(Type.Restaurants), 2),
    Servicepoint(listOf(Type.Servicepoint), 5),
    Store(listOf(Type.Store), 1),
    /**
     * Apart from All, Toilet and Transportation are the only entries that match more than one
     * type.
     */
    Toilet(listOf(Type.Restroom, Type.SquatToilet), 4),
    Transportation(listOf(Type.TaxiStand, Type.TrainStop, Type.VelrolioStop), 6),
    Hotel(listOf(Type.Hotel), 13),
    Museum(listOf(Type.Museum), 14),
    Lounge(listOf(Type.Lounge), 15),
    Attraction(listOf(Type.Attraction), 16),
    TaxFree(listOf(Type.TaxFree), 17),
    Playground(listOf(Type.Playground), 18),
    /**
     * sortOrder values here run from 0 to 18, each used once, so sorting by it gives one fixed
     * filter order.
     */
    ShoppingStop(listOf(Type.ShoppingStop), 7);

    companion object {
        /**
         * Matches the entry name ignoring case: "toilet" gives Toilet, and an unknown name gives
         * null.
         */
        fun fromValue(value: String): PoiType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }

        /**
         * Both helper lists are in their own order, not sortOrder.
         */
        fun serviceTypes(): List<PoiType> = listOf(Hotel, KidsCamp, Lounge, Servicepoint, ShoppingStop, TaxFree)

        fun entertainmentTypes(): List<PoiType> = listOf(Attraction, Playground, Museum)
    }
}
