package app.ui.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp
import components.Tag
import app.ui.components.TextComposables
import app.core.ui.AppTheme
import theme.AppColors

/**
 * Each palette entry emits its own Column straight into the caller's layout, so the caller decides
 * how the swatches stack or scroll.
 */
@Composable
fun ColorPalettePreview() {
    paletteColors().forEach { (name, color) ->
        val paddingModifier = Modifier.padding(
            horizontal = AppTheme.spaceSmall,
            vertical = AppTheme.spaceLarge,
        )
        // Case-sensitive match: only names containing "Grey" get a black border, and all others
        // get the primary colour.
        val borderColor = if (name.contains("Grey")) Color.Black else MaterialTheme.colors.primary
        Column(
            modifier = paddingModifier,
            verticalArrangement = Arrangement.spacedBy(
                AppTheme.spaceTiny,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The hex is the ARGB int, so alpha comes first and leading zeros are dropped. Opaque
            // white shows "ffffffff", and alpha 0.8 starts with "cc" (0.8 × 255 = 204).
            TextComposables.showTitleText(text = "$name (#${Integer.toHexString(color.toArgb())})")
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
    "Primary" to MaterialTheme.colors.primary,
    "OnPrimary" to MaterialTheme.colors.onPrimary,
    "OnPrimaryA30" to MaterialTheme.colors.onPrimary.copy(alpha = 0.3f),
    "Surface" to MaterialTheme.colors.surface,
    "OnSurface" to MaterialTheme.colors.onSurface,
    "Background" to MaterialTheme.colors.background,
    "OnBackground" to MaterialTheme.colors.onBackground,
    "BackgroundA80" to MaterialTheme.colors.background.copy(alpha = 0.8f),

    "OcmGrey600" to AppColors.switchTrackColor(MaterialTheme.colors),
    "OcmGrey400" to AppColors.checkmarkColor(MaterialTheme.colors),
    "OcmGrey300" to AppColors.chipBorder(MaterialTheme.colors),
    "OcmGrey100" to AppColors.chipBackground(MaterialTheme.colors),
    "OcmGrey100A80" to AppColors.chipBackground(MaterialTheme.colors).copy(alpha = 0.8f),
    "Error" to MaterialTheme.colors.error,
    "Warning" to AppColors.alertBackground(MaterialTheme.colors),
    "Success" to AppColors.toggleTrackColor(MaterialTheme.colors),
    "SuccessVariant" to AppColors.toggleTrackColor(MaterialTheme.colors).copy(alpha = 0.4f),
    "TagOnImage" to AppColors.onImageTagBackground(MaterialTheme.colors),
    "TagOnBackground" to AppColors.overlayColor(MaterialTheme.colors),
    "OnTagOnImage" to Tag.TextTone.OnImage.resolveColor(),
    "OnTagOnBackground" to Tag.TextTone.OnBackground.resolveColor(),
    "BrivaRoBackground" to AppColors.brivaRoBackground(MaterialTheme.colors),

    "Secondary" to MaterialTheme.colors.secondary,
    "OnSecondary" to MaterialTheme.colors.onSecondary,
    "OnError" to MaterialTheme.colors.onError,

)
