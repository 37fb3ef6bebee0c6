/*
 * Renders all footnotes of an entry as a single text block, with color and style taken from the
 * current Material theme.
 */
package app.poi2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppColors
import theme.Typography

@Composable
fun showFootnotes(
    data: PoiFootnotesData,
    modifier: Modifier = Modifier
) {
    // A blank line separates footnotes; an empty list gives empty text.
    val text = data.footnotes.joinToString(separator = "\n\n") { it.text }
    Text(
        text,
        modifier,
        AppColors.switchTrackColor(MaterialTheme.colorScheme),
        style = Typography.detailStyle(MaterialTheme.typography)
    )
}
