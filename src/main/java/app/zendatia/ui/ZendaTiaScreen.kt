/*
 * Renders a vertically scrolling screen with a title, a header, a list of icon sections from
 * SectionList and a bottom primary button, and reports the screen to the tracker. ZendaTiaContent
 * gets its view model from Koin and hands the stateless ZendaTiaList plain callbacks. Those
 * callbacks are private extension functions that turn each click into a processIntent call with
 * the matching intent, so the list never touches the view model itself.
 */
package app.zendatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.zendatia.components.ZendaTiaButtonContent
import app.compose.support.screenTrack
import app.core.ui.StringIds
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceHuge
import app.core.ui.spaceXXLarge
import app.screens.ScaffoldContent
import app.ui.components.ButtonGroup
import app.ui.components.SectionList
import app.ui.components.TextComposables
import app.ui.components.TextHeader
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun ZendaTiaContent(
    viewModel: ZendaTiaViewModel = koinViewModel()
) {
    // Reports this screen to the tracker as ZendaTiaScreen.
    screenTrack { Tracker.Screen.ZendaTiaScreen }
    ZendaTiaList(
        onBackClicked = viewModel::onBackClicked,
        onButtonClicked = viewModel::onButtonClicked
    )
}

@Composable
private fun ZendaTiaList(onBackClicked: () -> Unit = {}, onButtonClicked: () -> Unit = {}) {
    // Read once per composition; the spacer check inside the loop compares against this same
    // list's lastIndex.
    val sections = SectionList.sections()
    ScaffoldContent.OcmVerticalScrollScreen(
        title = stringResource(id = StringIds.zendaTiaTitle),
        onBack = onBackClicked,
        bottomBar = {
            ButtonGroup.PrimaryButtonGroup(
                modifier = Modifier.fillMaxWidth(),
                primaryText = ZendaTiaButtonContent.content,
                primaryClick = onButtonClicked
            )
        }) {
        TextComposables.header(
            titleRes = StringIds.zendaTiaTitle
        )

        FixedHeightSpacer(spaceXXLarge)

        sections.forEachIndexed { index, section ->
            TextHeader.headline(
                stringResource(section.body),
                stringResource(section.headline),
                section.icon,
                size = TextHeader.IconSize.Large
            )
            // Spacers go only between sections: with three sections, two spacers appear and none
            // follows the last; an empty list draws no headlines or spacers.
            if (index != sections.lastIndex) FixedHeightSpacer(spaceHuge)
        }
    }
}

private fun ZendaTiaViewModel.onBackClicked() {
    processIntent(ZendaTiaViewModel.ZendaTiaIntent.HandleBackClick)
}

private fun ZendaTiaViewModel.onButtonClicked() {
    processIntent(ZendaTiaViewModel.ZendaTiaIntent.HandleButtonClick)
}
