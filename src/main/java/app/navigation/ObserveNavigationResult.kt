package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.navigation5.LocalNavController

/**
 * Delivers, on each resume of the back stack entry of route [R], the result that a screen above it
 * left under [resultKey] (see AppNavigator.navigateBackWithResult), and removes it so that it is
 * delivered once.
 */
@Composable
inline fun <reified R : Any, T> ObserveNavigationResult(resultKey: String, noinline onResult: (T) -> Unit) {
    val navController = LocalNavController.current
    val backStackEntry = remember(navController) { navController.getBackStackEntry<R>() }
    val currentOnResult by rememberUpdatedState(onResult)
    DisposableEffect(backStackEntry, resultKey) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && backStackEntry.savedStateHandle.contains(resultKey)) {
                @Suppress("UNCHECKED_CAST")
                currentOnResult(backStackEntry.savedStateHandle.remove<Any?>(resultKey) as T)
            }
        }
        backStackEntry.lifecycle.addObserver(observer)
        onDispose { backStackEntry.lifecycle.removeObserver(observer) }
    }
}
