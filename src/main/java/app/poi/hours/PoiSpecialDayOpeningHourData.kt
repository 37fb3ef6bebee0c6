package app.poi.hours

/**
 * Class represents an item of a POI Info list, in this specific case the item is
 * a Special Opening Hour.
 */
data class PoiSpecialDayOpeningHourData(

    val specialDayDateRange: String,

    val specialDayName: String?,

    val specialDayOpeningTimes: List<String>,

    override val key: Any = Any(),

    override val contentType: Any? = "PoiSpecialDayOpeningHour"

) : PoiListItem
