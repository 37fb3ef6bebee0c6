/*
 * Renders a TitleData item as a full-width headline with horizontal padding only.
 */
package app.deals2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.TextComposables
import app.core.ui.spaceLarge

@Composable
fun LazyItemScope.Title(
    item: TitleData,
) {
    // No vertical padding is added here, so space above and below comes from separate spacing
    // rows.
    TextComposables.Headline(
        text = item.text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceLarge),
    )
}
