/*
 * Chooses the heading text for a PoiOpeningHourHeadlineData by its type. The when covers every
 * OpeningHoursHeadlineType constant, so each new constant needs its own branch here.
 */
package app.poi.hours

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.TextComposables
import app.strings.Strings

@Composable
fun OpeningHoursHeadline(
    data: PoiOpeningHourHeadlineData,
    modifier: Modifier = Modifier
) = when (data.openingHoursHeadlineType) {

    // The week-day heading uses the subtitle style, and the special-day heading uses the title
    // style.
    OpeningHoursHeadlineType.WeekDayOpeningsTitle -> TextComposables.showSubtitleResId(
        Strings.openingHoursTitle,
        modifier
    )

    OpeningHoursHeadlineType.SpecialDayOpeningsTitle -> TextComposables.showTitleResId(
        Strings.specialOpeningHoursTitle,
        modifier
    )
}
