package app.club2

import app.development.ClubScreenViewModel

/**
 * Model used to render section headers consisting of a title and up to two action buttons.
 */
data class ClubSectionHeaderData(
    val title: Int,
    val primaryButtonIcon: Int,
    val secondaryButtonIcon: Int,
    val primaryButtonContentDescription: Int,
    val secondaryButtonContentDescription: Int,
    val primaryButtonHidden: Boolean,
    val primaryIntent: ClubScreenViewModel.ClubScreenIntent,
    val secondaryIntent: ClubScreenViewModel.ClubScreenIntent,
    override val key: Any,
    override val contentType: Any? = "ClubSectionHeader"
) : ClubListItem
