/*
 * Draws a tappable rounded card in a single row: the code text, a small icon, then a bold one-line
 * label taken from string resources. A tap anywhere on the card passes the same code string back
 * through onShowCode, which does nothing by default.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.ui.DrawableIds
import app.core.ui.FixedWidthSpacer
import app.core.ui.StringIds
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.core.ui.spaceXLarge
import theme.labelStyle

object CouponCodeCard {

    @Composable
    fun showCode(
        code: String,
        modifier: Modifier = Modifier,
        onShowCode: (String) -> Unit = {}
    ) {
        // Remembered so one shape object is reused across recompositions for both the background
        // and the clip.
        val shape = remember { RoundedCornerShape(8.dp) }
        // Clip comes before clickable so the ripple stays inside the rounded corners. Padding
        // comes last so the padded edge is still part of the tap area.
        Row(
            modifier = modifier
                .background(MaterialTheme.colorScheme.surface, shape)
                .clip(shape)
                .clickable(onClick = { onShowCode(code) })
                .padding(spaceSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // As the only weighted child, the code text gets all the width left after the spacers,
            // icon and label. The 0.6 value would only matter relative to other weighted children.
            TextComposables.recomposeCaptionText(
                text = code,
                modifier = Modifier.weight(0.6f)
            )
            FixedWidthSpacer(spaceTiny)
            Icon(
                painter = painterResource(DrawableIds.codeCardIcon),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            FixedWidthSpacer(spaceXLarge)
            TextComposables.showCaptionResId(
                resId = StringIds.codeCardLabel,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelStyle.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}
