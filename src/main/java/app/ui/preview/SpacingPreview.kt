/*
 * Draws one sample for each spacing token: a title with the token's label and value, then two
 * equal squares placed that far apart, so the gap shows the token's size. spacingDemo walks the
 * label-to-Dp pairs from spacingItems and wraps each sample in its own padded column.
 */
package app.ui.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.core.ui.spaceXLarge
import app.core.ui.spaceXXLarge
import app.ui.components.TextComposables
import theme.AppColors
import app.ui.theme.Theme

@Composable
fun spacingDemo() {
    spacingItems().forEach { (label, spacing) ->
        Column(modifier = Modifier
            .padding(spaceSmall)
            .fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(spaceLarge)) {
            spacingSample(label, spacing)
        }
    }
}

@Composable
private fun spacingSample(label: String, spacing: Dp) {
    // spacing.value.toInt() drops any fraction, so a value of 4.5 dp would be labelled 4.
    TextComposables.showTitleText("$label (${spacing.value.toInt()})")
    // spacedBy(spacing) puts exactly this gap between the two boxes and adds nothing at the outer
    // edges.
    Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
        Box(modifier = Modifier
            .width(50.dp)
            .height(50.dp)
            .background(AppColors.switchTrackColor(Theme.colors)))
        Box(modifier = Modifier
            .width(50.dp)
            .height(50.dp)
            .background(AppColors.switchTrackColor(Theme.colors)))
    }
}

@Composable
private fun spacingItems(): List<Pair<String, Dp>> {
    // The list order is the order in which spacingDemo draws the samples.
    return listOf(
        "SpacingXS" to spaceTiny,
        "SpacingS" to spaceSmall,
        "SpacingM" to spaceMedium,
        "SpacingL" to spaceLarge,
        "SpacingXL" to spaceXLarge,
        "SpacingXXL" to spaceXXLarge,
        "SpacingXXXL" to spaceHuge,
    )
}
