/*
 * Builds a scrollable showcase screen that runs fixed sample inputs through the app's shared
 * formatters, one row per sample. Each private row composable formats its input into a headline
 * and prints the raw input as a caption beneath it, so the two can be compared. Screen collects
 * the rows into a lazy list handed to PullRefreshScreen. ListScreen routes both the system back
 * gesture and the screen's back action to a NavigateBack intent on the view model. Date strings
 * pass through parseInstant before the range rows hand epoch milliseconds to the formatters, and
 * internal wrappers at the end expose single rows for reuse.
 */
package app.catalog.showcase

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.account.Salutation
import app.account.User
import app.core.ui.spaceMedium
import app.core.ui.spaceTiny
import app.core.ui.spaceXLarge
import app.format2.DateValidityFormatter
import app.format2.LocalizationHolder
import app.format2.TimeFormatter2
import app.screens.PullRefreshScreen
import app.ui.components.TextComposables
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import org.koin.androidx.compose.koinViewModel
import validity.Validity

/**
 * Four sample users that differ only in the sixth and eighth constructor arguments: neither set,
 * only the eighth, only the sixth, and both; Screen adds one row per entry in this order.
 */
private val users = listOf(
    User(
        "1",
        User.AccountState.Registered,
        null,
        null,
        null,
        null,
        null,
        null
    ),
    User(
        "1",
        User.AccountState.Registered,
        null,
        null,
        null,
        null,
        null,
        "Mustermann"
    ),
    User(
        "1",
        User.AccountState.Registered,
        null,
        null,
        null,
        Salutation.Mrs,
        null,
        null
    ),
    User(
        "1",
        User.AccountState.Registered,
        null,
        null,
        null,
        Salutation.Mrs,
        null,
        "Mustermann"
    )
)

@Composable
private fun showPelteNorTime(time: String) {
    // The raw string goes unchanged to the relative formatter; the tiny spacer below separates
    // this headline from the caption that echoes the input.
    TextComposables.showHeadlineText(
        LocalizationHolder.relativeFormatter.format(time),
        Modifier.padding(horizontal = spaceMedium)
    )
    Spacer(Modifier.height(spaceTiny))
    TextComposables.showCaptionText("PelteNor time for: $time", Modifier.padding(horizontal = spaceMedium))
}

@Composable
private fun showAmount(amount: Double) {
    // The amount is converted with Double.toString before formatting, so 124.0 arrives as "124.0"
    // and 0.1235456 as "0.1235456"; magnitudes below 10^-3 or from 10^7 up would arrive in E
    // notation, such as "1.0E-4".
    TextComposables.showHeadlineText(
        LocalizationHolder.dataTrue.format(amount.toString()),
        Modifier.padding(horizontal = spaceMedium)
    )
    Spacer(Modifier.height(spaceTiny))
    TextComposables.showCaptionText("Amount for: $amount", Modifier.padding(horizontal = spaceMedium))
}

@Composable
private fun showDate(timestamp: String) {
    // The date string is handed over as given, and every sample here is date-only.
    TextComposables.showHeadlineText(
        LocalizationHolder.plainFormatter.format(timestamp),
        Modifier.padding(horizontal = spaceMedium)
    )
    Spacer(Modifier.height(spaceTiny))
    TextComposables.showCaptionText("Date for: $timestamp", Modifier.padding(horizontal = spaceMedium))
}

/**
 * Any value containing 'T' is read as a full instant and must carry an offset such as Z, or
 * Instant.parse throws; any other value must be an ISO date and becomes local midnight in
 * Europe/Berlin, which is one hour before UTC midnight in winter and two hours before it in
 * summer.
 */
private fun parseInstant(value: String): Instant =
    if (value.contains('T')) Instant.parse(value)
    else LocalDate.parse(value).atStartOfDayIn(TimeZone.of("Europe/Berlin"))

@Composable
private fun showRange(begin: String?, end: String?) {
    // A null bound stays null through parsing and reaches Validity as a null millisecond value,
    // which the samples use for open-ended ranges.
    val beginInstant = begin?.let { parseInstant(it) }
    val endInstant = end?.let { parseInstant(it) }
    // Validity takes both bounds in epoch milliseconds; the samples cover a single day, spans of
    // two to four days, weeks and months, and ranges open at one or both ends.
    TextComposables.showHeadlineText(
        LocalizationHolder.dateFormatter.format(
            Validity(beginInstant?.toEpochMilliseconds(), endInstant?.toEpochMilliseconds())
        ),
        Modifier.padding(horizontal = spaceMedium)
    )
    Spacer(Modifier.height(spaceTiny))
    TextComposables.showCaptionText("Begin: $begin End: $end", Modifier.padding(horizontal = spaceMedium))
}

@Composable
private fun showTodayRange(todayTimeStamp: String, begin: String?, end: String?) {
    val beginInstant = begin?.let { parseInstant(it) }
    val endInstant = end?.let { parseInstant(it) }
    // Unlike the bounds, the reference day is required, so it is parsed without a null check.
    val today = parseInstant(todayTimeStamp)
    // The samples place the reference day inside an unbounded window, on a window's last day, one
    // day after a window, on a single-day window, long after a window, before a window starts, and
    // on the day after its end.
    TextComposables.showHeadlineText(
        LocalizationHolder.validityFormatter.format(
            DateValidityFormatter.DateValidityFormatterData(
                today.toEpochMilliseconds(),
                Validity(beginInstant?.toEpochMilliseconds(), endInstant?.toEpochMilliseconds())
            )
        ),
        Modifier.padding(horizontal = spaceMedium)
    )
    Spacer(Modifier.height(spaceTiny))
    TextComposables.showCaptionText(
        "Today: $todayTimeStamp, Begin: $begin, End: $end",
        Modifier.padding(horizontal = spaceMedium)
    )
}

@Composable
private fun showNumber(number: Double) {
    // Formats through Double.toString like showAmount; 1234554.5 stays below 10^7 and so arrives
    // as "1234554.5".
    TextComposables.showHeadlineText(
        LocalizationHolder.decimalFormatter.format(
            number.toString()
        ),
        Modifier.padding(horizontal = spaceMedium)
    )
    Spacer(Modifier.height(spaceTiny))
    TextComposables.showCaptionText("Number for: $number", Modifier.padding(horizontal = spaceMedium))
}

@Composable
private fun showUser(user: User) {
    // The whole User goes to durationFormatter, while the caption's string template prints the
    // User through its own toString.
    TextComposables.showHeadlineText(
        LocalizationHolder.durationFormatter.format(user),
        Modifier.padding(horizontal = spaceMedium)
    )
    Spacer(Modifier.height(spaceTiny))
    TextComposables.showCaptionText("User: $user", Modifier.padding(horizontal = spaceMedium))
}

@Composable
private fun showIsoTime(time: String, is24Hour: Boolean) {
    // A new TimeFormatter2 is built on each composition with the chosen hour mode, whereas the
    // other rows use formatters held by LocalizationHolder.
    TextComposables.showHeadlineText(
        TimeFormatter2(is24Hour).format(time),
        Modifier.padding(horizontal = spaceMedium)
    )
    Spacer(Modifier.height(spaceTiny))
    // The caption labels the mode as 24H or 12H; the samples in Screen only pass true.
    TextComposables.showCaptionText(
        "ISO8601 ${if (is24Hour) "24H" else "12H"} time for: $time",
        Modifier.padding(horizontal = spaceMedium)
    )
}

@Composable
fun ListScreen(screenViewModel: NavigationViewModel = koinViewModel()) {
    // BackHandler intercepts the system back press while this screen is composed, so system back
    // and the screen's own back action both end in the same NavigateBack intent.
    BackHandler {
        handleSystemBack(screenViewModel)
    }
    // This trailing lambda is Screen's refresh parameter, which PullRefreshScreen receives as
    // its back action.
    Screen {
        handleScreenBack(screenViewModel)
    }
}

/**
 * Both back handlers are identical; each sends NavigateBack to the view model.
 */
private fun handleScreenBack(screenViewModel: NavigationViewModel) {
    screenViewModel.handleIntent(NavigationViewModel.Intent.NavigateBack)
}

private fun handleSystemBack(screenViewModel: NavigationViewModel) {
    screenViewModel.handleIntent(NavigationViewModel.Intent.NavigateBack)
}

@Composable
private fun Screen(refresh: () -> Unit = {}) {
    // Each item call adds one lazy row, so rows appear in exactly the order written here.
    val list: LazyListScope.() -> Unit = {
        item {
            showPelteNorTime("2025-02-16T07:20:50.52Z")
        }
        item {
            showPelteNorTime("2024-01-01T07:20:50.52Z")
        }

        item {
            showAmount(124.0)
        }
        item {
            showAmount(0.1235456)
        }
        item {
            showAmount(0.1335456)
        }
        item {
            showDate("2024-01-01")
        }
        item {
            showDate("2024-01-02")
        }
        item {
            showRange("2024-01-01", "2024-01-02")
        }
        item {
            showRange("2024-01-01", "2024-01-01")
        }
        item {
            showRange("2024-01-01", "2024-01-03")
        }
        item {
            showRange("2024-01-01", "2024-01-04")
        }
        item {
            showRange("2024-09-04", "2024-09-25")
        }
        item {
            showRange("2024-01-01", "2024-01-16")
        }
        item {
            showRange("2024-01-16", "2024-09-16")
        }
        item {
            showRange(null, "2024-09-04")
        }
        item {
            showRange("2024-01-01", null)
        }
        item {
            showRange(null, null)
        }
        item {
            showTodayRange("2024-08-01", null, null)
        }
        item {
            showTodayRange("2024-08-14", "2024-01-01", "2024-08-14")
        }
        item {
            showTodayRange("2024-08-15", "2024-01-01", "2024-08-14")
        }
        item {
            showTodayRange("2024-08-15", "2024-08-14", "2024-08-14")
        }
        item {
            showTodayRange("2024-08-16", "2024-08-16", "2024-08-16")
        }
        item {
            showTodayRange("2024-08-17", "2024-01-01", "2024-01-05")
        }
        item {
            showTodayRange("2024-07-01", "2024-08-01", "2024-10-01")
        }
        item {
            showTodayRange("2024-09-15", "2024-08-15", "2024-09-14")
        }

        item {
            showNumber(1234554.5)
        }
        item {
            showIsoTime("2025-02-16T07:20:50.52Z", true)
        }
        item {
            showIsoTime("2024-01-01T07:20:50.52Z", true)
        }
        users.forEach {
            item {
                showUser(it)
            }
        }
    }
    // Rows are separated by spaceXLarge, and the list builder is passed as content for the lazy
    // column to run.
    PullRefreshScreen.LazyColumnScreen(
        onBack = refresh,
        verticalArrangement = Arrangement.spacedBy(spaceXLarge),
        content = list,
    )
}

// The samples of DateTimeSamples call the rows above by these names.
@Composable
internal fun previewAmount(amount: Double) = showAmount(amount)

@Composable
internal fun previewNumber(number: Double) = showNumber(number)

@Composable
internal fun previewDate(timestamp: String) = showDate(timestamp)

@Composable
internal fun previewPelteNorTime(time: String) = showPelteNorTime(time)

/**
 * isGBSep is forwarded unchanged as is24Hour, so true gives the 24H caption.
 */
@Composable
internal fun previewIsoTime(time: String, isGBSep: Boolean) = showIsoTime(time, is24Hour = isGBSep)

/**
 * Like the other wrappers, this forwards its arguments unchanged, so the same parsing rules and
 * exceptions apply.
 */
@Composable
internal fun previewRange(fromZonedIso: String?, toZonedIso: String?) = showRange(fromZonedIso, toZonedIso)

@Composable
internal fun previewTodayRange(now: String, from: String?, to: String?) = showTodayRange(now, from, to)
