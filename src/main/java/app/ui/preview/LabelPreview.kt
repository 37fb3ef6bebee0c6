/*
 * Shows a single caller-supplied string as title text, centred in a full-width strip on the same
 * chipBorder backdrop that the code snippet preview uses.
 */
package app.ui.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.TextComposables
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import theme.AppColors

@Composable
fun LabelPreview(label: String) {
    // fillMaxWidth and background come before padding, so the colour spans the whole width and the
    // spaceSmall inset. The text adds only spaceTiny vertically, with zero horizontal padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.chipBorder(MaterialTheme.colorScheme))
            .padding(spaceSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextComposables.showTitleText(
            text = label,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = spaceTiny),
        )
    }
}
