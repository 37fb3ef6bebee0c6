/*
 * Renders a decorative icon inside a box whose background and tint default to Material theme
 * colors. BoxWithConstraints supplies the box's maximum width and height, so the icon scales with
 * whatever space the caller's modifier allows.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * Draws a tinted icon on a background, sized as a fraction of the smaller
 * of the available width and height.
 */
object ProgressRing {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    fun Composable(
        @DrawableRes drawableId: Int,
        modifier: Modifier = Modifier,
        background: Color = MaterialTheme.colorScheme.background,
        tint: Color = MaterialTheme.colorScheme.primaryContainer,
        sizeFraction: Float = 0.4f,
        contentAlignment: Alignment = Alignment.Center,
    ) {
        BoxWithConstraints(
            modifier = modifier.background(background),
            contentAlignment = contentAlignment,
        ) {
            // The icon's side is the smaller maximum dimension times sizeFraction; for example, a
            // 200 by 100 dp box with 0.4 gives a 40 dp square. A null contentDescription marks the
            // icon as decorative for accessibility.
            Icon(
                painter = painterResource(id = drawableId),
                contentDescription = null,
                modifier = Modifier.size(minOf(maxWidth, maxHeight) * sizeFraction),
                tint = tint,
            )
        }
    }
}
