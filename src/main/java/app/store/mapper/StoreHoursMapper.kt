package app.store.mapper

import kotlinx.datetime.LocalDateTime
import app.store.network.NetworkStoreHours.Screen
import app.store.model.StoreHours

// dateTime() is expected as "day-month-year hour:minute"
fun Screen.toStoreHours() = run {
    // A missing date or time part, a non-numeric field or an out-of-range value throws. version()
    // must parse as an integer too.
    val dateTimeParts = dateTime().split(Regex("\\s"))
    val dateParts = dateTimeParts[0].split("-")
    val timeParts = dateTimeParts[1].split(":")
    StoreHours(
        title = fileUri().split("/").last(),
        fileUri = fileUri().replace("http:", "https:"),
        effectiveUntil = LocalDateTime(
            year = dateParts[2].toInt(),
            monthNumber = dateParts[1].toInt(),
            dayOfMonth = dateParts[0].toInt(),
            hour = timeParts[0].toInt(),
            minute = timeParts[1].toInt()
        ),
        displayOrder = version().toInt()
    )
}
