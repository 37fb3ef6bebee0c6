/*
 * Argument-free destination for the code scanner screen.
 */
package app.navigation

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
object CodeScannerRoute : Route
