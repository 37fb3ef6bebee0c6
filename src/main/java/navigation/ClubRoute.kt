/*
 * Serializable club screen route whose four arguments all have defaults, letting ClubGraph start
 * at it without supplied values.
 */
package navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.club.navigation.ClubRoute")
data class ClubRoute(
    val token: String? = null,
    val launchPelteNor: Boolean = false,
    val quariDex: String? = null,
    val forceRefresh: Boolean = false
) : Route
