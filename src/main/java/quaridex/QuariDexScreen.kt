/*
 * Renders the QuariDex summary. QuariDexScreen gets its view model from Koin, records a
 * screen-tracking event, collects the view state and hands it to the stateless
 * QuariDexSummaryContent. The callbacks it passes dispatch intents back to the view model. The
 * content builds a scrollable scaffold holding a description, then one card per content entry,
 * with a bottom button group where the primary button redeems and the secondary button closes.
 */
package quaridex

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import tracking.Screen
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.FixedWidthSpacer
import app.core.ui.StringIds
import app.core.ui.spaceLarge
import app.core.ui.spaceXLarge
import app.screens.ScaffoldContent
import app.ui.components.ButtonGroup
import app.ui.components.ClubSpacer
import app.ui.components.ListComponents
import app.ui.components.TextComposables
import org.koin.androidx.compose.koinViewModel

@Composable
fun QuariDexScreen(
    viewModel: QuariDexViewModel = koinViewModel()
) {
    // Analytics
    screenTrack { Screen.QuariDexSummaryScreen }

    // Back Handling: Back is treated the same as Close.
    BackHandler {
        viewModel.dispatch(QuariDexViewModel.Intent2.HandleClose)
    }

    // Composition
    val state by rememberViewModelState(viewModel)

    // onBack feeds both the back navigation icon and the secondary button, so those two and the
    // system back handler all dispatch HandleClose.
    QuariDexSummaryContent(
        state = state,
        onBack = { viewModel.dispatch(QuariDexViewModel.Intent2.HandleClose) },
        onRedeem = { viewModel.dispatch(QuariDexViewModel.Intent2.HandleRedeem) }
    )
}

@Composable
private fun QuariDexSummaryContent(
    state: QuariDexViewModel.ViewState,
    onBack: () -> Unit = {},
    onRedeem: () -> Unit = {}
) {
    ScaffoldContent.OcmVerticalScrollScreen(
        navigationIcon = NavigationIcon.Back,
        onBack = onBack,
        contentPadding = PaddingValues(vertical = spaceXLarge),
        bottomBar = {
            ButtonGroup.ButtonGroupDefaults(
                primaryText = R.string.primaryButtonText,
                secondaryText = StringIds.secondaryButtonText,
                primaryClick = onRedeem,
                secondaryClick = onBack
            )
        }
    ) {
        // Content
        TextComposables.showBodyText(
            stringResource(R.string.summaryDescription),
            Modifier.fillMaxWidth().padding(horizontal = spaceLarge)
        )

        FixedWidthSpacer(width = spaceXLarge)
        // Entries are drawn in the order content.entries yields them. Each title/value pair
        // becomes a disabled card with a no-op click that shows the value as both data and
        // subtitle, followed by a full-width spacer.
        state.content.entries.forEach { (title, value) ->
            ListComponents.titledCard(
                data = { value },
                subtitle = value,
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                title = title
            )
            ClubSpacer.showSpacer(Modifier.fillMaxWidth())
        }
    }
}
