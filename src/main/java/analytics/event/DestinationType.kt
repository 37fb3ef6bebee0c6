/*
 * Names where a selected POI card leads; EventPoiCardSelected sends the entry's name.
 */
package analytics.event

enum class DestinationType {
    Details, Map, Offers, Directions
}
