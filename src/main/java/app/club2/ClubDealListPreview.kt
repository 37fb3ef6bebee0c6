package app.club2

import androidx.compose.runtime.Composable
import app.core.ui.FixedHeightSpacer

/**
 * Draws only FixedHeightSpacer at data.size; nothing else is rendered.
 */
@Composable
fun ClubDealListPreview(
    data: ClubSpacerData
) {
    FixedHeightSpacer(data.size)
}
