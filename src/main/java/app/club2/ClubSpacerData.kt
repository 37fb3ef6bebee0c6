package app.club2

import androidx.compose.ui.unit.Dp

/**
 * Model used to render vertical spacing between club list items with explicit identity.
 */
data class ClubSpacerData(
    val size: Dp,
    override val key: Any,
    override val contentType: Any? = "ClubSpacer"
) : ClubListItem
