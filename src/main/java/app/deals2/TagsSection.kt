/*
 * Renders a CategoriesData item as a full-width row of text badges, one per name in list order,
 * that wraps onto new lines when it runs out of width.
 */
package app.deals2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.TextBadges
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall

/**
 * FlowRow requires opting in to ExperimentalLayoutApi.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LazyItemScope.Tags(
    item: CategoriesData,
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spaceLarge),
        horizontalArrangement = Arrangement.spacedBy(spaceSmall),
        verticalArrangement = Arrangement.spacedBy(spaceSmall),
    ) {
        // Badges keep the order of item.names, spaced evenly both across and between wrapped
        // lines.
        for (name in item.names) {
            TextBadges.showTextString(text = name)
        }
    }
}
