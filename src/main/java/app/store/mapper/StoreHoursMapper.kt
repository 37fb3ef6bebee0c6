package app.store.mapper

import kotlinx.datetime.LocalDateTime
import app.mapdata.NetworkMapAsset
import app.map.MapAsset

// timestamp is expected as "day-month-year hour:minute"
fun NetworkMapAsset.MapAsset.toStoreHours() = run {
    // A missing date or time part, a non-numeric field or an out-of-range value throws.
    // importerVersion must parse as an integer too.
    val dateTimeParts = timestamp.split(Regex("\\s"))
    val dateParts = dateTimeParts[0].split("-")
    val timeParts = dateTimeParts[1].split(":")
    MapAsset(
        fileName = path.split("/").last(),
        fileUri = path.replace("http:", "https:"),
        date = LocalDateTime(
            year = dateParts[2].toInt(),
            month = dateParts[1].toInt(),
            day = dateParts[0].toInt(),
            hour = timeParts[0].toInt(),
            minute = timeParts[1].toInt()
        ),
        importerVersion = importerVersion.toInt()
    )
}
