/*
 * Headline row. Its type chooses which heading OpeningHoursHeadline shows.
 */
package app.poi.hours

data class PoiOpeningHourHeadlineData(

    val openingHoursHeadlineType: OpeningHoursHeadlineType,

    override val key: Any,

    override val contentType: Any? = "PoiOpeningHourHeadline"

) : PoiListItem
