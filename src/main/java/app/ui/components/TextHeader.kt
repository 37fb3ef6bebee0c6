/*
 * Compose helpers that each lay out an icon beside text in a Row, with spaceLarge between children
 * and vertical centering. In headline and overline the text side is a Column of two texts
 * separated by spaceTiny, while icon and label show a single text. The drawable-based variants
 * size the icon through IconSize and then pad it inside that box. All text is drawn through
 * TextComposables.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import app.core.ui.spaceTiny
import theme.body1Style

object TextHeader {

    /**
     * Zero, used through .dp as the default icon padding in headline and label; overline writes
     * 0.dp directly, which is the same value.
     */
    const val defaultValue = 0

    /**
     * Outer box of the icon. Padding is applied after size, so it shrinks the drawn image rather
     * than growing the box: Large with 12.dp padding draws a 36.dp image inside a 60.dp square.
     */
    enum class IconSize(val size: Dp) {
        Small(24.dp),
        Large(60.dp)
    }

    @Composable
    fun headline(
        text: String,
        headline: String,
        @DrawableRes icon: Int,
        modifier: Modifier = Modifier,
        iconPadding: Dp = defaultValue.dp,
        size: IconSize = IconSize.Small,
        contentDescription: String? = null
    ) {
        // The caller's modifier goes to the Row, not the Icon, so it positions the whole header.
        Row(
            modifier,
            horizontalArrangement = Arrangement.spacedBy(spaceLarge),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(icon),
                modifier = Modifier
                    .size(size.size)
                    .padding(iconPadding),
                contentDescription = contentDescription,
            )
            Column {
                // The headline sits above the body text and is rendered in overline style.
                TextComposables.showOverlineText(
                    headline
                )
                Spacer(modifier = Modifier.height(spaceTiny))
                TextComposables.showText(
                    text
                )
            }
        }
    }

    @Composable
    fun overline(
        text: String,
        overline: String,
        @DrawableRes icon: Int,
        modifier: Modifier = Modifier,
        size: IconSize = IconSize.Small,
        iconPadding: Dp = 0.dp,
        contentDescription: String? = null
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spaceLarge),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(icon),
                modifier = Modifier
                    .size(size.size)
                    .padding(iconPadding),
                contentDescription = contentDescription,
            )
            Column {
                // Uppercased with Kotlin's locale-invariant uppercase() and wrapped in an
                // AnnotatedString, because the caption helper takes annotated text.
                TextComposables.showCaptionAnnotated(AnnotatedString(overline.uppercase()))
                Spacer(modifier = Modifier.height(spaceTiny))
                TextComposables.showButtonText(
                    text = text,
                    style = MaterialTheme.typography.body1Style().copy(fontWeight = FontWeight.Bold)
                )
            }
        }
    }

    /**
     * The caller supplies the whole icon composable, so no IconSize, padding or content
     * description is applied here.
     */
    @Composable
    fun icon(
        text: String,
        iconContent: @Composable () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spaceLarge),
            verticalAlignment = Alignment.CenterVertically
        ) {
            iconContent()
            TextComposables.showButtonText(text)
        }
    }

    /**
     * Single-text variant of headline: the same icon handling, followed by one bold-less button
     * text with no caption line.
     */
    @Composable
    fun label(
        text: String,
        @DrawableRes icon: Int,
        modifier: Modifier = Modifier,
        size: IconSize = IconSize.Small,
        iconPadding: Dp = defaultValue.dp,
        contentDescription: String? = null
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spaceLarge),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(icon),
                modifier = Modifier
                    .size(size.size)
                    .padding(iconPadding),
                contentDescription = contentDescription,
            )
            TextComposables.showButtonText(text)
        }
    }
}
