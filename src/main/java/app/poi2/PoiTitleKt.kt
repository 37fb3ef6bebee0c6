package app.poi2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.OcmLikeButtons
import app.ui.components.TextComposables
import theme.Typography

@Composable
fun showTitle(
    data: PoiTitleData,
    modifier: Modifier = Modifier,
    showButton: Boolean = false,
    onClick: () -> Unit = { },
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        with(TextComposables) {
            // weight(1f) lets the text take all width the button leaves, keeping the button at the
            // row's end.
            data.text.showBodyText(modifier = Modifier.weight(1f))
        }
        // Off by default, and then onClick is never used.
        if (showButton) {
            with(OcmLikeButtons) {
                // The offset uses the title font size, not the body text size; a 20.sp title gives
                // 10.sp.
                data.liked.showSurfaceButton(
                    // offset the button by half the font size from the baseline
                    Modifier.paddingFromBaseline(top = Typography.titleStyle(MaterialTheme.typography).fontSize / 2),
                    onClick = onClick,
                )
            }
        }
    }
}
