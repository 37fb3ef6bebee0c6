/*
 * Map point-of-interest categories, each paired with a fixed integer code.
 */
package de.solvitia.maplibrary

public enum class PoiGroup(val value: Int) {
    None(0),
    Stores(1),
    Parking(2),
    Restaurants(3),
    Service(4),
    ChargingStation(5),
    Hygiene(6),
    Favorites(7),
    Health(8)
}
