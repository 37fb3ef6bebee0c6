/*
 * Serializable navigation route that carries BelneNorNavigationData to the loading destination
 * under a fixed serial name.
 */
package app.belnenor.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.web.navigation.BelneNorLoadingRoute")
internal data class BelneNorLoadingRoute(
    val navigationData: BelneNorNavigationData
) : Route
