package app.club2

import androidx.compose.runtime.Composable
import app.core.ui.FixedWidthSpacer

/**
 * Draws only FixedWidthSpacer at data.width; nothing else is rendered.
 */
@Composable
fun ClubDealListPreview(
    data: ClubSpacerData
) {
    FixedWidthSpacer(data.width)
}
