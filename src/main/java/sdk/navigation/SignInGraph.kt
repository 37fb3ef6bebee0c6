/*
 * Public serializable key for the nested sign-in graph; its member routes stay internal.
 */
package sdk.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
public data object SignInGraph : Route
