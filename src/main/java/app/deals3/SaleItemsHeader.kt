/*
 * Draws the sale items section header, with its title taken from string resources.
 */
package app.deals3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.StringIds
import app.ui.components.SectionHeader

@Composable
fun saleItemsHeader(
    data: SaleItemsHeaderData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The primary button appears only when showAllEnabled is true and then runs onClick; the
    // secondary button is always hidden.
    SectionHeader.renderHeader(
        title = stringResource(StringIds.saleItemsHeaderTitle),
        modifier = modifier,
        primaryButtonAction = onClick,
        primaryButtonVisible = data.showAllEnabled,
        secondaryButtonVisible = false,
    )
}
