/*
 * Renders the opening-hours screen from the view model's state as a pull-to-refresh lazy column
 * and reports a fixed tracking screen. The view model's ViewState supplies a load state, which
 * drives the refresh indicator, and a list of PoiListItem rows. Each row is matched by its
 * concrete type to the composable that draws it. Back and refresh actions are sent back to the
 * view model as intents; every refresh from this UI, including the retry on the error row, asks
 * for Refresh(false).
 */
package app.openinghours

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.LoadState
import app.core.ui.spaceLarge
import app.core.ui.spaceXXLarge
import app.poi.hours.Content
import app.poi.hours.OpeningHourNotes
import app.poi.hours.OpeningHourSpacer
import app.poi.hours.OpeningHoursHeader
import app.poi.hours.OpeningHoursHeadline
import app.poi.hours.PoiListItem
import app.poi.hours.PoiOpeningHourErrorData
import app.poi.hours.PoiOpeningHourHeadlineData
import app.poi.hours.PoiOpeningHourNotesData
import app.poi.hours.PoiOpeningHourSpacerData
import app.poi.hours.PoiSpecialDayOpeningHourData
import app.poi.hours.PoiWeekDayOpeningHourData
import app.screens.PullRefreshScreen
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
internal fun OpeningHoursScreen(
    viewModel: OpeningHoursScreenViewModel = koinViewModel(),
) {
    // Read through property delegation, so each access of uiState yields the latest state held by
    // the returned holder.
    val uiState by rememberViewModelState(viewModel)

    screenTrack { initialScreen() }
    // Pull-to-refresh and the error-row retry share this callback, so neither requests a forced
    // reload.
    OpeningHoursContent(
        viewState = uiState,
        onBackClicked = { viewModel.dispatch(OpeningHoursScreenViewModel.OpeningHoursIntent.Back) },
        onRefreshClicked = { viewModel.dispatch(OpeningHoursScreenViewModel.OpeningHoursIntent.Refresh(false)) },
    )
}

/**
 * The tracked screen is the same constant on every call.
 */
private fun initialScreen(): Tracker.Screen =
    Tracker.Screen.GlobalOpeningHoursScreen

@Composable
private fun OpeningHoursContent(
    viewState: OpeningHoursScreenViewModel.ViewState,
    onBackClicked: () -> Unit = { },
    onRefreshClicked: () -> Unit = { },
) {
    // Remembered so the padded full-width chain is built once and reused by the rows that use the
    // standard inset.
    val defaultModifier = remember {
        Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceLarge)
    }

    // The two flags are complements: the refresh gesture is enabled exactly when the indicator is
    // not showing, i.e. in the Initial, Success and Error states.
    PullRefreshScreen.LazyColumnScreen(
        isRefreshEnabled = viewState.state != LoadState.Loading,
        isRefreshing = viewState.state == LoadState.Loading,
        onRefresh = onRefreshClicked,
        onBack = onBackClicked,
        contentPadding = PaddingValues(
            top = spaceLarge,
            bottom = spaceXXLarge
        ),
    ) {
        buildVerticalList(
            viewState.items,
            defaultModifier,
            onRefreshClicked
        )
    }
}

private fun LazyListScope.buildVerticalList(
    poiItems: List<PoiListItem>,
    defaultModifier: Modifier,
    onRefreshClicked: () -> Unit,
) {
    // Keys come from the items themselves, and Compose lazy lists require them to be unique within
    // the list. A single error row therefore needs only key 0.
    items(
        count = poiItems.size,
        key = { i -> poiItems[i].key },
        contentType = { i -> poiItems[i].contentType },
    ) { i ->
        when (val i = poiItems[i]) {
            is PoiOpeningHourHeadlineData -> {
                OpeningHoursHeadline(
                    data = i,
                    modifier = defaultModifier
                )
            }
            is PoiOpeningHourSpacerData -> {
                // The spacer gets no modifier, so it has none of the horizontal padding applied to
                // text rows.
                OpeningHourSpacer(data = i)
            }
            is PoiSpecialDayOpeningHourData -> {
                // Special-day and weekday rows go to Content overloads chosen by the data type and
                // share the standard inset.
                Content(
                    data = i,
                    modifier = defaultModifier
                )
            }
            is PoiWeekDayOpeningHourData -> {
                Content(
                    data = i,
                    modifier = defaultModifier
                )
            }
            is PoiOpeningHourErrorData -> {
                // The error row ignores its data and builds its own modifier, which pushes it 100
                // dp down. Tapping it runs the same refresh as a pull.
                OpeningHoursHeader(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = spaceLarge,
                            top = 100.dp,
                            end = spaceLarge,
                        ),
                    onClick = onRefreshClicked
                )
            }
            is PoiOpeningHourNotesData -> {
                // Notes use the standard full-width inset like the other text rows.
                OpeningHourNotes(
                    data = i,
                    modifier = defaultModifier
                )
            }
        }
    }
}
