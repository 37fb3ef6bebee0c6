/*
 * Error row for the opening-hours list. It carries only its key and a default contentType.
 */
package app.poi.hours

data class PoiOpeningHourErrorData(

    override val key: Any,

    override val contentType: Any? = "PoiOpeningHourError"

) : PoiListItem
