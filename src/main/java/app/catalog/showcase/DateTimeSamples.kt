/*
 * Holds fixed-input preview samples as composable lambdas. Their LazyItemScope receiver means they
 * can run only as lazy-list item content. Each lambda makes a single call, either to showSpacer or
 * to a preview helper with literal numbers or ISO-8601 timestamps, and shares no state with the
 * others. Neighbouring samples change one input at a time: a flag, which range bound is null, or
 * where now falls against a window.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.components.showSpacer

internal object DateTimeSamples {

    val decimalSample: @Composable LazyItemScope.() -> Unit = {
        previewAmount(1000.99.toDouble())
    }

    val pickerDefaultE: @Composable LazyItemScope.() -> Unit = {
        showSpacer()
    }

    val decimalSampleB: @Composable LazyItemScope.() -> Unit = {
        previewNumber(1000.99.toDouble())
    }

    val pickerDefaultH: @Composable LazyItemScope.() -> Unit = {
        showSpacer()
    }

    val dateOnlySampleB: @Composable LazyItemScope.() -> Unit = {
        previewDate("2001-10-01")
    }

    val pickerDefaultI: @Composable LazyItemScope.() -> Unit = {
        showSpacer()
    }

    val timeOfDaySampleB: @Composable LazyItemScope.() -> Unit = {
        previewPelteNorTime("14:45:45")
    }

    val pickerDefaultJ: @Composable LazyItemScope.() -> Unit = {
        showSpacer()
    }

    /**
     * Same instant as instantSample; only isGBSep differs, true here and false there.
     */
    val instantSampleB: @Composable LazyItemScope.() -> Unit = {
        previewIsoTime("2022-07-31T21:59:00Z", isGBSep = true)
    }

    val pickerDefaultA: @Composable LazyItemScope.() -> Unit = {
        showSpacer()
    }

    val instantSample: @Composable LazyItemScope.() -> Unit = {
        previewIsoTime("2022-07-31T21:59:00Z", isGBSep = false)
    }

    val pickerDefaultB: @Composable LazyItemScope.() -> Unit = {
        showSpacer()
    }

    /**
     * Passes a full UTC instant, where dateOnlySampleB passes the bare date "2001-10-01".
     */
    val dateOnlySample: @Composable LazyItemScope.() -> Unit = {
        previewDate("2021-12-31T23:00:00Z")
    }

    val pickerDefaultC: @Composable LazyItemScope.() -> Unit = {
        showSpacer()
    }

    val timeOfDaySample: @Composable LazyItemScope.() -> Unit = {
        previewRange("2021-12-31T23:00:00Z", "2022-07-31T21:59:00Z")
    }

    /**
     * This is the only pickerDefault lambda that does not call showSpacer; it renders a range from
     * 2022-07-01T08:00Z to 2022-12-31T22:59Z.
     */
    val pickerDefaultD: @Composable LazyItemScope.() -> Unit = {
        previewRange("2022-07-01T08:00:00Z", "2022-12-31T22:59:00Z")
    }

    /**
     * Samples A to F pair two starts (2021-12-31T23:00Z, 2022-01-01T09:00Z) with three ends
     * (2022-07-31T15:59Z, 2022-01-01T22:59Z, 2022-01-01T16:59Z); F, for example, spans 09:00 to
     * 16:59 on 2022-01-01, just under eight hours.
     */
    val dateRangeSampleA: @Composable LazyItemScope.() -> Unit = {
        previewRange("2021-12-31T23:00:00Z", "2022-07-31T15:59:00Z")
    }

    val dateRangeSampleB: @Composable LazyItemScope.() -> Unit = {
        previewRange("2022-01-01T09:00:00Z", "2022-07-31T15:59:00Z")
    }

    val dateRangeSampleC: @Composable LazyItemScope.() -> Unit = {
        previewRange("2021-12-31T23:00:00Z", "2022-01-01T22:59:00Z")
    }

    val dateRangeSampleD: @Composable LazyItemScope.() -> Unit = {
        previewRange("2021-12-31T23:00:00Z", "2022-01-01T16:59:00Z")
    }

    val dateRangeSampleE: @Composable LazyItemScope.() -> Unit = {
        previewRange("2022-01-01T09:00:00Z", "2022-01-01T22:59:00Z")
    }

    val dateRangeSampleF: @Composable LazyItemScope.() -> Unit = {
        previewRange("2022-01-01T09:00:00Z", "2022-01-01T16:59:00Z")
    }

    /**
     * This and openStartRangeSample both pass a null toZonedIso and differ only in the start
     * instant.
     */
    val openEndRangeSample: @Composable LazyItemScope.() -> Unit = {
        previewRange("2021-12-31T23:00:00Z", toZonedIso = null)
    }

    val openStartRangeSample: @Composable LazyItemScope.() -> Unit = {
        previewRange("2022-01-01T09:00:00Z", toZonedIso = null)
    }

    /**
     * fromZonedIso is null here and the end follows positionally, which Kotlin accepts because the
     * named argument stays in its own position; missingEndRangeSample differs only in the end
     * instant.
     */
    val missingStartRangeSample: @Composable LazyItemScope.() -> Unit = {
        previewRange(fromZonedIso = null, "2022-07-31T21:59:00Z")
    }

    val missingEndRangeSample: @Composable LazyItemScope.() -> Unit = {
        previewRange(fromZonedIso = null, "2022-07-31T15:59:00Z")
    }

    val pickerDefaultF: @Composable LazyItemScope.() -> Unit = {
        showSpacer()
    }

    /**
     * now is one day after from and one day before to, so it falls inside the window.
     */
    val zonedRangeSampleA: @Composable LazyItemScope.() -> Unit = {
        previewTodayRange(
            now = "2022-01-02T10:00:00Z", from = "2022-01-01T10:00:00Z", to = "2022-01-03T10:00:00Z"
        )
    }

    /**
     * now is one day before from, so the whole window lies ahead.
     */
    val zonedRangeSampleB: @Composable LazyItemScope.() -> Unit = {
        previewTodayRange(
            now = "2022-01-01T10:00:00Z", from = "2022-01-02T10:00:00Z", to = "2022-01-03T10:00:00Z"
        )
    }

    /**
     * now at 09:00Z is the midpoint of the 08:00Z to 10:00Z window.
     */
    val zonedRangeSampleC: @Composable LazyItemScope.() -> Unit = {
        previewTodayRange(
            now = "2022-01-01T09:00:00Z", from = "2022-01-01T08:00:00Z", to = "2022-01-01T10:00:00Z"
        )
    }

    /**
     * now is one hour before a 10:00Z to 11:00Z window.
     */
    val zonedRangeSampleD: @Composable LazyItemScope.() -> Unit = {
        previewTodayRange(
            now = "2022-01-01T09:00:00Z", from = "2022-01-01T10:00:00Z", to = "2022-01-01T11:00:00Z"
        )
    }

    /**
     * from equals to, giving a zero-length window one day after now.
     */
    val zonedRangeSampleE: @Composable LazyItemScope.() -> Unit = {
        previewTodayRange(
            now = "2022-01-01T09:00:00Z", from = "2022-01-02T09:00:00Z", to = "2022-01-02T09:00:00Z"
        )
    }
    /**
     * now equals from, so it sits exactly on the window's start.
     */
    val zonedRangeSampleF: @Composable LazyItemScope.() -> Unit = {
        previewTodayRange(
            now = "2022-01-01T09:00:00Z", from = "2022-01-01T09:00:00Z", to = "2022-01-01T22:59:59Z"
        )
    }
    /**
     * now is one day after from and still before to at 22:59:59Z the same day.
     */
    val zonedRangeSampleG: @Composable LazyItemScope.() -> Unit = {
        previewTodayRange(
            now = "2022-01-02T09:00:00Z", from = "2022-01-01T09:00:00Z", to = "2022-01-02T22:59:59Z"
        )
    }

    val pickerDefaultG: @Composable LazyItemScope.() -> Unit = {
        showSpacer()
    }
}
