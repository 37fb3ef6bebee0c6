package app.format2

import datetime.DateConversions
import datetime.Deal
import datetime.Zone
import app.format.TimeFormatter
import dateutil.padTwoDigits

class TimeFormatter2(
    private val use24HourFormat: Boolean
) {
    fun formatTime(value: String): String {
        val berlinZone = Zone.of("Europe/Berlin")
        // The time is always shown in Berlin time, not the device zone.
        val mutableCalendarDate = DateConversions.toDate(Deal.parse(value), berlinZone)
        return if (use24HourFormat) {
            // Both parts are padded, so 9:05 reads as "09:05".
            mutableCalendarDate.hour().padTwoDigits() + ":" + mutableCalendarDate.minute().padTwoDigits()
        } else {
            TimeFormatter.formatTime(mutableCalendarDate.hour(), mutableCalendarDate.minute())
        }
    }
}
