/*
 * Shows the shopping pass help screen from BrivaRoViewModel state. Screen records a tracking
 * event, reads the current ViewState and passes it with two callbacks to ViewStateContent, which
 * only renders. Back navigation and the close button send Close to the view model, and link taps
 * inside the rendered HTML send OnHyperLinkClicked. The title, message and legal info are
 * optional: the title falls back to a default, and the other two are left out when null.
 */
package brivaro

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.StringIds
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceHuge
import app.core.ui.spaceXLarge
import app.ui.components.ButtonGroup
import app.ui.components.HtmlRenderer
import app.ui.components.TextComposables
import app.ui.components.TextHeader
import app.screens.ScaffoldContent
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import org.koin.androidx.compose.koinViewModel
import app.strings.Strings
import brivaro.BrivaRoViewModel.ViewModelIntent
import brivaro.BrivaRoViewModel.ViewState
import theme.body1Style
import theme.switchTrackColor
import tracking.Tracker

internal object HelpScreen {

    /** Entry point of the shopping pass help screen. */
    @Composable
    fun Screen(
        viewModel: BrivaRoViewModel = koinViewModel()
    ) {
        screenTrack { Tracker.Screen.BrivaRoHelpScreen }
        // Reading the state's value here subscribes Screen to it, so each new ViewState recomposes
        // the content.
        ViewStateContent(
            viewState = rememberViewModelState(viewModel).currentViewState(),
            onBack = { viewModel.handleBackClicked() },
            onItemClick = { viewModel.handleItemClicked(it) }
        )
    }

    private fun State<ViewState>.currentViewState(): ViewState {
        return this.value
    }

    private fun BrivaRoViewModel.handleBackClicked() {
        onIntent(ViewModelIntent.Close)
    }

    /**
     * Forwards the string that HtmlRenderer's onLinkClick reports, unchanged.
     */
    private fun BrivaRoViewModel.handleItemClicked(item: String) {
        this.onIntent(ViewModelIntent.OnHyperLinkClicked(item))
    }

    @Composable
    private fun ViewStateContent(
        viewState: ViewState,
        onBack: () -> Unit = {},
        onItemClick: (String) -> Unit = {},
    ) {
        // The back navigation icon and the bottom bar's close button both call onBack, so both
        // send Close.
        ScaffoldContent.OcmVerticalScrollScreen(
            navigationIcon = NavigationIcon.Back,
            onBack = onBack,
            bottomBar = {
                ButtonGroup.ButtonGroupContent(
                    modifier = Modifier.fillMaxWidth(),
                    primaryText = stringResource(Strings.FORM_CLOSE),
                    primaryClick = onBack,
                )
            }
        ) {
            // Falls back to the generic shopping pass header when the state has no title.
            TextComposables.Title(
                text = viewState.brivaRoTitle ?: stringResource(StringIds.HEADER_SHOPPING_PASS),
                modifier = Modifier.fillMaxWidth()
            )
            // When message is null, neither the HTML block nor its spacer is emitted. The args
            // list is spread into stringResource's varargs, so a resource with two placeholders
            // needs two args in order.
            viewState.message?.also { substitutesContainer ->
                FixedHeightSpacer(spaceLarge)
                HtmlRenderer.showHtml(
                    html = stringResource(
                        substitutesContainer.stringRes,
                        *substitutesContainer.args.toTypedArray()
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.body1Style(),
                    onLinkClick = onItemClick
                )
            }
            FixedHeightSpacer(spaceHuge)
            TextComposables.Subtitle(
                text = stringResource(Strings.SHOPPING_PASS_HELP_STEPS_INTRO),
                modifier = Modifier.fillMaxWidth()
            )
            FixedHeightSpacer(spaceXLarge)
            // Each step pairs an icon (first) with a text resource and its format args (second).
            viewState.steps.forEachIndexed { index, item ->
                TextHeader.label(
                    text = stringResource(
                        item.second.stringRes,
                        *item.second.args.toTypedArray()
                    ),
                    icon = item.first,
                    size = TextHeader.IconSize.Large,
                    modifier = Modifier.fillMaxWidth()
                )
                // Spacers go only between steps: three steps give two spacers and one step gives
                // none, so no gap follows the last step.
                if (index != viewState.steps.lastIndex) {
                    FixedHeightSpacer(spaceHuge)
                }
            }
            // legalInfo is a plain resource id formatted without arguments and drawn in the switch
            // track color; its links share onItemClick with the message block.
            viewState.legalInfo?.also { hyperLinkText ->
                FixedHeightSpacer(spaceXLarge)
                HtmlRenderer.showHtml(
                    html = stringResource(hyperLinkText),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.switchTrackColor(),
                    onLinkClick = onItemClick
                )
            }

        }

    }
}
