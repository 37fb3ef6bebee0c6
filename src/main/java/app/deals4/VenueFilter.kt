/*
 * Lists the venue filter choices as plain constants with no attached values.
 */
package app.deals4

enum class VenueFilter {
    All,
    Stores,
    Restaurants
}
