/*
 * Serializable navigation destination that carries a token string under a fixed serial name.
 */
package sdk.navigation

import app.core.ui.Route
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.signIn.navigation.CommitMagicTokenRoute")
internal data class CommitMagicTokenRoute(
    val token: String
) : Route
