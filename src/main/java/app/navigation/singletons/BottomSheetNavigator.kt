/*
 * Keeps the back stack of bottom-sheet destinations in the navigator state the NavController
 * attaches, and exposes it as a StateFlow for BottomSheetHost, which pops entries on dismissal and
 * reports finished transitions through markShown.
 */
package app.navigation.singletons

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import kotlinx.coroutines.flow.StateFlow

/**
 * The name the navigator provider registers this navigator under and looks it up by.
 */
@Navigator.Name("M3BottomSheetNavigator")
public class BottomSheetNavigator : Navigator<BottomSheetNavigator.Destination>() {

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Extras?
    ) {
        // Pushes every entry in order; nav options and extras are ignored.
        entries.forEach { entry: NavBackStackEntry ->
            state.push(entry)
        }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo = popUpTo, saveState = savedState)
    }

    /**
     * Gives the destination empty content; destinations built by BottomSheetBuilder supply their
     * own.
     */
    override fun createDestination(): Destination {
        return Destination(
            navigator = this,
            content = {}
        )
    }

    public fun popEntry(backStackEntry: NavBackStackEntry) {
        state.pop(
            popUpTo = backStackEntry,
            saveState = false,
        )
    }

    internal val backStack:StateFlow<List<NavBackStackEntry>> get() = state.backStack

    public fun markShown(entry:NavBackStackEntry) {
        state.markTransitionComplete(entry)
    }

    /**
     * NavDestination specific to [BottomSheetNavigator]
     */
    public class Destination internal constructor(
        navigator: BottomSheetNavigator,
        internal val content: @Composable (NavBackStackEntry) -> Unit,
    ) : NavDestination(navigator), FloatingWindow {

        /**
         * Set only from BottomSheetBuilder.build and passed to the sheet as its secure-flag
         * policy.
         */
        internal var sheetProperties: SecureFlagPolicy = SecureFlagPolicy.Inherit
        public var dismissOnBack: Boolean = true
    }
}
