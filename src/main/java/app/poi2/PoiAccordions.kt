/*
 * Renders a POI's opening hours inside one accordion item that has an icon and a localized title,
 * with its expansion held in the state the caller passes in. The body stacks the data's entries
 * from top to bottom in a full-width column, centred horizontally, and picks a renderer for each
 * entry by its type.
 */
package app.poi2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.poi.hours.Content
import app.poi.hours.OpeningHourNotes
import app.poi.hours.OpeningHourSpacer
import app.poi.hours.PoiOpeningHourErrorData
import app.poi.hours.PoiOpeningHourHeadlineData
import app.poi.hours.PoiOpeningHourNotesData
import app.poi.hours.PoiOpeningHourSpacerData
import app.poi.hours.PoiSpecialDayOpeningHourData
import app.poi.hours.PoiWeekDayOpeningHourData
import app.ui.components.Accordion

@Composable
fun PoiAccordions(
    data: PoiOpeningHoursData,
    accordionState: Accordion.AccordionState,
    modifier: Modifier = Modifier
) {
    Accordion.AccordionItem(
        headerIcon = DrawableIds.openingHoursIcon,
        label = stringResource(StringIds.openingHoursTitle),
        modifier,
        state = accordionState
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Headline and error entries draw nothing here. Special-day and weekday entries both
            // go to Content overloads, and notes and spacers go to their own composables.
            data.entries.forEach { item ->
                when (item) {
                    is PoiOpeningHourHeadlineData -> {}
                    is PoiOpeningHourErrorData -> {}
                    is PoiSpecialDayOpeningHourData -> Content(data = item)
                    is PoiWeekDayOpeningHourData -> Content(data = item)
                    is PoiOpeningHourNotesData -> OpeningHourNotes(data = item)
                    is PoiOpeningHourSpacerData -> OpeningHourSpacer(data = item)
                }
            }
        }
    }
}
