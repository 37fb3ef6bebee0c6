/*
 * Serializable route to the web view destination, carrying BelneNorNavigationData so that screen
 * receives it.
 */
package app.belnenor.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.web.navigation.WebViewRoute")
internal data class WebViewRoute(
    val navigationData: BelneNorNavigationData
) : Route
