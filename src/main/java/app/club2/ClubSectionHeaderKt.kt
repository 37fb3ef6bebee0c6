/*
 * Renders a ClubSectionHeaderData through SectionHeader. It resolves the title string and wires
 * each button to a callback that receives that button's stored intent.
 */
package app.club2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.development.ClubScreenViewModel.ClubScreenIntent
import app.ui.components.SectionHeader

@Composable
fun drawClubSectionHeader(
    data: ClubSectionHeaderData,
    modifier: Modifier = Modifier,
    onPrimaryClick: (ClubScreenIntent) -> Unit = { },
    onSecondaryClick: (ClubScreenIntent) -> Unit = { }
) {
    // primaryButtonHidden is inverted into visibility. Icons and content descriptions are passed
    // on as resource ids, and only the title is resolved here. Both default callbacks ignore
    // clicks.
    SectionHeader.renderHeader(
        title = stringResource(data.title),
        modifier = modifier,
        primaryButtonIcon = data.primaryButtonIcon,
        primaryButtonContentDescription = data.primaryButtonContentDescription,
        primaryButtonVisible = !data.primaryButtonHidden,
        secondaryButtonIcon = data.secondaryButtonIcon,
        secondaryButtonContentDescription = data.secondaryButtonContentDescription,
        secondaryButtonAction = { onSecondaryClick(data.secondaryIntent) },
        primaryButtonAction = { onPrimaryClick(data.primaryIntent) },
    )
}
