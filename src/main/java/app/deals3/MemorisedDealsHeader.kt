/*
 * Renders the memorised-deals section header with a localized title; the primary button calls
 * onClick and is visible only when showAllEnabled is true, while the secondary button stays
 * hidden.
 */
package app.deals3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.StringIds
import app.ui.components.SectionHeader

@Composable
fun DealsHeader(
    data: MemorisedDealsHeaderData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    SectionHeader.renderHeader(
        title = stringResource(StringIds.memorisedDealsHeader),
        modifier = modifier,
        primaryButtonAction = onClick,
        primaryButtonVisible = data.showAllEnabled,
        secondaryButtonVisible = false
    )
}
