/*
 * Describes one club link item by resource ids, with the screen intent tied to its click.
 */
package app.club2

import app.development.ClubScreenViewModel.ClubScreenIntent

data class ClubLinkData(
    val iconRes: Int,
    val titleRes: Int,
    val descriptionRes: Int,
    val onClick: ClubScreenIntent,
    override val key: Any,
    override val contentType: Any = "ClubLinkData"
) : ClubListItem
