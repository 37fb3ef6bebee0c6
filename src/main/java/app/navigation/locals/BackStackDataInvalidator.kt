/*
 * Remembers one back stack route and runs a block only once that route has become the entry just
 * below the current one. After the block runs, it remembers the new current route instead. Routes
 * are compared as plain strings. For example, capturing on "list" and then navigating to "detail"
 * makes the next call match, run the block and store "detail".
 */
package app.navigation.locals

import androidx.navigation.NavController

internal class BackStackDataInvalidator(
    private val navController: NavController
) {
    private var pendingRoute: String? = null

    fun captureCurrentRoute() {
        pendingRoute = navController.currentBackStackEntry?.destination?.route
    }

    fun runIfRouteMatches(block: () -> Unit) {
        val stored = pendingRoute
        // The stored route is cleared before the check, so a call that does not match also drops
        // it and the next call needs a fresh capture.
        pendingRoute = null
        if (stored != null && stored == navController.previousBackStackEntry?.destination?.route) {
            captureCurrentRoute()
            block()
        }
    }
}
