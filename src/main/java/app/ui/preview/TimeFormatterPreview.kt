/*
 * Renders a column of sample values and shows each one twice: first its toString form, then the
 * text that a LocalizationHolder formatter produces for it. Opening times go through
 * sentenceFormatterA, and date ranges go through dateRangeFormatter, with a spacer after each
 * pair. The samples include well-formed times, malformed strings, a literal "null" string and real
 * nulls, so the formatted output for each input appears next to its raw value.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui.components.TextComposables
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.format2.DateRange
import app.format2.LocalizationHolder
import app.openinghours.model.OpeningHours.OpeningTime

/**
 * Demonstrates the opening time and date range formatters.
 */
@Composable
public fun TimeFormatterPreview() {
    // The modifier is remembered, so one Modifier instance is reused across recompositions and
    // shared by the column and every text.
    val paddingModifier = remember {
        Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceMedium)
    }

    Column(modifier = paddingModifier.fillMaxWidth()) {
        TextComposables.showTitleText("TimeFormatter", paddingModifier, textAlign = TextAlign.Center)
        FixedWidthSpacer(spaceLarge)

        // This is a plain var reassigned for each sample, not Compose state, so the reassignments
        // below trigger no recomposition.
        var openingTime = OpeningTime("10:00", "20:00")
        TextComposables.showText(openingTime.toString(), paddingModifier)
        TextComposables.showButtonText(
            LocalizationHolder.sentenceFormatterA.format(openingTime),
            paddingModifier
        )
        FixedWidthSpacer(spaceLarge)

        // Uses an hour value above 23 and a closing value that is not a time at all.
        openingTime = OpeningTime("100:00", "abc")
        TextComposables.showText(openingTime.toString(), paddingModifier)
        TextComposables.showButtonText(
            LocalizationHolder.sentenceFormatterA.format(openingTime),
            paddingModifier
        )
        FixedWidthSpacer(spaceLarge)

        // Passes the four-character string "null", which differs from the real Kotlin nulls passed
        // in the next sample.
        openingTime = OpeningTime("null", "12:24")
        TextComposables.showText(openingTime.toString(), paddingModifier)
        TextComposables.showButtonText(
            LocalizationHolder.sentenceFormatterA.format(openingTime),
            paddingModifier
        )
        FixedWidthSpacer(spaceLarge)

        openingTime = OpeningTime(null, null)
        TextComposables.showText(openingTime.toString(), paddingModifier)
        TextComposables.showButtonText(
            LocalizationHolder.sentenceFormatterA.format(openingTime),
            paddingModifier
        )
        FixedWidthSpacer(spaceLarge)

        // Covers the widest span within one day, from the first minute to the last.
        openingTime = OpeningTime("00:00", "23:59")
        TextComposables.showText(openingTime.toString(), paddingModifier)
        TextComposables.showButtonText(
            LocalizationHolder.sentenceFormatterA.format(openingTime),
            paddingModifier
        )
        FixedWidthSpacer(spaceLarge)

        TextComposables.showTitleText("DateFormatter", paddingModifier, textAlign = TextAlign.Center)
        FixedWidthSpacer(spaceLarge)

        // The start and end dates are equal, so this is a one-day range.
        var dateRange = DateRange("2022-12-31", "2022-12-31")
        TextComposables.showText(dateRange.toString(), paddingModifier)
        TextComposables.showButtonText(
            LocalizationHolder.dateRangeFormatter.format(dateRange),
            paddingModifier
        )
        FixedWidthSpacer(spaceLarge)

        // This range crosses a year boundary.
        dateRange = DateRange("2022-12-31", "2023-01-10")
        TextComposables.showText(dateRange.toString(), paddingModifier)
        TextComposables.showButtonText(
            LocalizationHolder.dateRangeFormatter.format(dateRange),
            paddingModifier
        )
        FixedWidthSpacer(spaceLarge)
    }
}
