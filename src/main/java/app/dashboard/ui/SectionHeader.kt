/*
 * Renders a dashboard section header from its data, passing the title resource, test tag and
 * visibility flags to a shared header component. Both button actions hand the header's list type
 * to the caller's optional handlers.
 */
package app.dashboard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.ui.components.SectionHeader

@Composable
fun SectionHeader(
    data: SectionHeaderData,
    modifier: Modifier = Modifier,
    onAllClick: ((ListType) -> Unit)? = null,
    onInfoClick: ((ListType) -> Unit)? = null,
    iconId: Int = DrawableIds.sectionHeaderIcon,
    textId: Int = StringIds.sectionHeaderText,
) {
    // Wrapping the handlers in no-argument lambdas means each button always gets an action; a null
    // handler makes the tap do nothing.
    val onAll: () -> Unit = { onAllClick?.invoke(data.listType) }
    val onInfo: () -> Unit = { onInfoClick?.invoke(data.listType) }
    SectionHeader.renderHeader(
        title = stringResource(data.title),
        modifier = modifier,
        primaryButtonIcon = iconId,
        testTag = data.testIdentifiers,
        primaryButtonContentDescription = textId,
        primaryButtonAction = onAll,
        secondaryButtonAction = onInfo,
        primaryButtonVisible = data.showAllEnabled,
        secondaryButtonVisible = data.showInfoIconEnabled,
    )
}
