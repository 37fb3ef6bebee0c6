package app.navigation.singletons

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Each lambda is held once in this object, so every reference shares the same instance.
 */
internal object ComposableSingletons {
    // Composable content that renders nothing for the given back stack entry.
    internal val `lambda-1`: @Composable (NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    }
}
