package app.poi2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.poi.hours.OpeningHourErrorItem
import app.poi.hours.OpeningHourHeadlineItem
import app.poi.hours.OpeningHourNotesItem
import app.poi.hours.OpeningHourNotesSection
import app.poi.hours.OpeningHourSpacerItem
import app.poi.hours.OpeningHourSpacerSection
import app.poi.hours.PoiOpeningHoursContent
import app.poi.hours.PoiWeekDayOpeningHourContent
import app.poi.hours.PoiWeekDayOpeningHourData
import app.poi.hours.SpecialDayOpeningHourItem
import app.ui.components.Accordion
import resources.StringIds

/**
 * Shows the opening-hours entries inside an accordion. The caller owns accordionState, so
 * expansion state survives recomposition here.
 */
@Composable
fun PoiAccordions(
    data: PoiOpeningHoursData,
    accordionState: Accordion.AccordionState,
    modifier: Modifier = Modifier
) {
    // modifier is passed by position, so it must stay in the third parameter slot of
    // OcmAccordions.
    Accordion.OcmAccordions(
        icon = DrawableIds.openingHoursIcon,
        title = stringResource(StringIds.openingHoursTitle),
        modifier,
        state = accordionState
    ) {
        // The inner Column gets a fresh Modifier, so the caller's modifier applies only to the
        // accordion.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Entries render in list order. Headline and error entries draw nothing inside the
            // accordion.
            data.entries.forEach { item ->
                when (item) {
                    is OpeningHourHeadlineItem -> {}
                    is OpeningHourErrorItem -> {}
                    is SpecialDayOpeningHourItem -> PoiOpeningHoursContent.Content(item = item)
                    is PoiWeekDayOpeningHourData -> PoiWeekDayOpeningHourContent.Content(item = item)
                    is OpeningHourNotesItem -> OpeningHourNotesSection.OpeningHourNotes(item = item)
                    is OpeningHourSpacerItem -> OpeningHourSpacerSection.OpeningHourSpacer(item = item)
                }
            }
        }
    }
}
