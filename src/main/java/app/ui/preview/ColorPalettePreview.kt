/*
 * Draws one labelled swatch for each named theme colour, taking entries from the Material colour
 * scheme, AppColors and TextTone. ColorPalettePreview walks the pairs built by paletteColors and
 * prints each name with its ARGB hex value above a 50 dp bar filled with that colour. Both
 * functions read MaterialTheme, so they can only run inside a composition under the app theme.
 */
package app.ui.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp
import app.ui.components.TextBadges.TextTone
import app.ui.components.TextComposables
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import theme.AppColors

@Composable
fun ColorPalettePreview() {
    paletteColors().forEach { (name, color) ->
        val paddingModifier = Modifier.padding(
            horizontal = spaceSmall,
            vertical = spaceLarge,
        )
        // The match on the name is case-sensitive. "OcmGrey300" gets a black outline, while
        // "Primary" gets the primary colour, which makes the Primary swatch's border the same
        // colour as its fill.
        val borderColor = if (name.contains("Grey")) Color.Black else MaterialTheme.colorScheme.primary
        Column(
            modifier = paddingModifier,
            verticalArrangement = Arrangement.spacedBy(
                spaceTiny,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // toHexString prints the packed ARGB int without leading zeros, so alpha comes first.
            // A colour whose alpha byte is below 0x10 shows fewer than eight digits.
            TextComposables.showTitleText(text = "$name (#${Integer.toHexString(color.toArgb())})")
            // The border comes after the background in the chain, so the 1 dp outline is drawn
            // over the edge of the fill within the same bounds.
            Box(
                modifier = Modifier
                    .background(color)
                    .height(50.dp)
                    .border(
                        border = BorderStroke(1.dp, borderColor),
                    )
                    .fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun paletteColors(): List<Pair<String, Color>> = listOf(
    "Primary" to MaterialTheme.colorScheme.primary,
    "OnPrimary" to MaterialTheme.colorScheme.onPrimary,
    "OnPrimaryA30" to MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.3f),
    "Surface" to MaterialTheme.colorScheme.surface,
    "OnSurface" to MaterialTheme.colorScheme.onSurface,
    "Background" to MaterialTheme.colorScheme.background,
    "OnBackground" to MaterialTheme.colorScheme.onBackground,
    "BackgroundA80" to MaterialTheme.colorScheme.background.copy(alpha = 0.8f),

    "OcmGrey600" to AppColors.switchTrackColor(MaterialTheme.colorScheme),
    "OcmGrey400" to AppColors.checkmarkColor(MaterialTheme.colorScheme),
    "OcmGrey300" to AppColors.chipBorder(MaterialTheme.colorScheme),
    "OcmGrey100" to AppColors.chipBackground(MaterialTheme.colorScheme),
    "OcmGrey100A80" to AppColors.chipBackground(MaterialTheme.colorScheme).copy(alpha = 0.8f),
    "Error" to MaterialTheme.colorScheme.error,
    "Warning" to AppColors.alertBackground(MaterialTheme.colorScheme),
    "Success" to AppColors.toggleTrackColor(MaterialTheme.colorScheme),
    "SuccessVariant" to AppColors.toggleTrackColor(MaterialTheme.colorScheme).copy(alpha = 0.4f),
    "TagOnImage" to AppColors.onImageTagBackground(MaterialTheme.colorScheme),
    "TagOnBackground" to AppColors.overlayColor(MaterialTheme.colorScheme),
    "OnTagOnImage" to TextTone.OnImage.resolveColor(),
    "OnTagOnBackground" to TextTone.OnBackground.resolveColor(),
    "BrivaRoBackground" to AppColors.brivaRoBackground(MaterialTheme.colorScheme),

    "Secondary" to MaterialTheme.colorScheme.secondary,
    "OnSecondary" to MaterialTheme.colorScheme.onSecondary,
    "OnError" to MaterialTheme.colorScheme.onError,

)
