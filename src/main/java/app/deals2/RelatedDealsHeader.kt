/*
 * Renders the related-deals section title, with a primary button whose visibility follows
 * showAllEnabled and a secondary button that stays hidden.
 */
package app.deals2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.spaceLarge
import app.strings.Strings
import app.ui.components.SectionHeader

@Composable
fun RelatedDealsHeader(
    data: RelatedDealsHeaderData,
    onSelectAction: () -> Unit = { }
) {
    SectionHeader.renderHeader(
        title = stringResource(Strings.relatedDealsTitle),
        primaryButtonVisible = data.showAllEnabled,
        primaryButtonAction = onSelectAction,
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge),
        secondaryButtonVisible = false
    )
}
