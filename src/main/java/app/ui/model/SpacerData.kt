package app.ui.model

import androidx.compose.ui.unit.Dp

/**
 * Spacer component data wrapper
 */
data class SpacerData(
    val height: Dp,
    override val key: Any,
    override val contentType: String
) : ContentData()
