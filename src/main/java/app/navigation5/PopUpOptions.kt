/*
 * Turns an AppNavigator.PopMode into AndroidX NavOptions and performs the navigation through
 * navigateWithPopMode, the only public function here. That function first checks, when asked, that
 * the current back stack entry is resumed, then has createNavOptions map the mode to a popUpTo
 * rule on the builder. Each private builder extension picks what to pop back to, and each small
 * PopUpToBuilder helper only sets whether that target itself is removed.
 */
package app.navigation5

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions
import app.core.AppLogger
import app.core.ui.Route

@SuppressLint("RestrictedApi")
private fun NavController.createNavOptions(
    popMode: AppNavigator.PopMode,
    route: Route
): NavOptions = when (popMode) {
    // Pops up to the current destination's route, inclusive; if the current destination or its
    // route is null, no popUpTo is set and nothing is popped.
    AppNavigator.PopMode.PopCurrent -> navOptions { popUpToCurrentDestination(this@createNavOptions) }
    AppNavigator.PopMode.PopEverything -> navOptions { popUpToRootGraph() }
    AppNavigator.PopMode.PopNothing -> navOptions { emptyNavOptions() }
    AppNavigator.PopMode.PopToDirectionAndReplace -> navOptions { popUpToRouteTypeInclusive(route) }
    AppNavigator.PopMode.PopToDirection -> navOptions { popUpToRouteTypeExclusive(route) }
    is AppNavigator.PopMode.PopToRouteAndReplace -> navOptions { popUpToRouteAndReplace(popMode) }
}

/**
 * Pops to the nearest entry of the route's class but keeps that entry below the new destination.
 */
private fun NavOptionsBuilder.popUpToRouteTypeExclusive(
    route: Route
) = popUpTo(route::class) { configurePopUpToExclusive() }

private fun PopUpToBuilder.configurePopUpToExclusive() {
    inclusive = false
}

private fun NavOptionsBuilder.popUpToRouteAndReplace(
    popMode: AppNavigator.PopMode.PopToRouteAndReplace
) = popUpTo(popMode.route) { configurePopUpToInclusive() }

private fun PopUpToBuilder.configurePopUpToInclusive() {
    inclusive = true
}

private fun NavOptionsBuilder.popUpToCurrentDestination(
    navController: NavController
) = navController.currentDestination?.route?.also { route ->
    popUpTo(route) { configurePopUpToCurrentInclusive() }
}

private fun PopUpToBuilder.configurePopUpToCurrentInclusive() {
    inclusive = true
}

private fun NavOptionsBuilder.popUpToRootGraph() = popUpTo(0) { configurePopUpToRootInclusive() }

private fun PopUpToBuilder.configurePopUpToRootInclusive() {
    inclusive = true
}

private fun NavOptionsBuilder.emptyNavOptions() = Unit

private fun NavOptionsBuilder.popUpToRouteTypeInclusive(
    route: Route
) = popUpTo(route::class) { configurePopUpToRouteInclusive() }

private fun PopUpToBuilder.configurePopUpToRouteInclusive() {
    inclusive = true
}

fun NavController.navigateWithPopMode(route: Route, popMode: AppNavigator.PopMode, onlyIfResumed: Boolean) {
    // Only a state of at least RESUMED passes; a null entry or lifecycle counts as not resumed, so
    // the call is logged and dropped.
    if (onlyIfResumed && currentBackStackEntry?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true) {
        AppLogger.warn("AndroidXNavigator", NotResumedMessage)
        return
    }
    return navigate(route = route, navOptions = createNavOptions(popMode, route))
}
