/*
 * Pairs a bottom navigation entry's icon and label with the Route it opens.
 */
package app.ui.components

import androidx.compose.ui.graphics.vector.ImageVector
import app.core.ui.Route

data class BottomNavigationItem(
    val icon: ImageVector,
    val label: String,
    val route: Route,
    val testIdentifier: String = "",
)
