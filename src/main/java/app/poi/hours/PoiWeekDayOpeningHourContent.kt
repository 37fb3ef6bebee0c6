/*
 * Renders one weekday opening-hours row in two equal-width columns. The localized day name goes on
 * the left, and each formatted opening string goes right-aligned on the right. The day name comes
 * from a string resource chosen by mapping the WeekDay value to a StringIds entry.
 */
package app.poi.hours

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.core.ui.StringIds
import app.openinghours.model.OpeningHours
import app.ui.components.TextComposables

@Composable
fun Content(
    data: PoiWeekDayOpeningHourData,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TextComposables.showButtonResId(
                data.weekDay.weekDayToStringRes()
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each opening string is drawn on its own line; with an empty list only the day name
            // shows.
            data.weekDayFormattedOpenings.forEach { openings ->
                TextComposables.showButtonText(
                    text = openings,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.End
                )
            }
        }
    }
}

/**
 * The when has no else branch, so it compiles only while it covers every WeekDay value, and any
 * new value must be mapped here.
 */
private fun OpeningHours.WeekDay.weekDayToStringRes(): Int {
    return when(this) {
        OpeningHours.WeekDay.Mon -> StringIds.monday
        OpeningHours.WeekDay.Tue -> StringIds.tuesday
        OpeningHours.WeekDay.Wed -> StringIds.wednesday
        OpeningHours.WeekDay.Thu -> StringIds.thursday
        OpeningHours.WeekDay.Fri -> StringIds.friday
        OpeningHours.WeekDay.Sat -> StringIds.saturday
        OpeningHours.WeekDay.Sun -> StringIds.sunday
    }
}
