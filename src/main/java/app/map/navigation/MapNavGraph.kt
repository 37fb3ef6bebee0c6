/*
 * Registers a nested navigation graph whose route is MapGraph and whose start destination is
 * MapRoute, so navigating to MapGraph opens the map route first. Four routes become composable
 * destinations on the ComposeNavigator, and ActivateBrivaRoRoute becomes a sheet on the
 * BottomSheetNavigator. Each destination is created, configured, then added to graphBuilder, and
 * only the final call hands the finished graph to the receiver. MapRoute and MapSearchRoute pass
 * their own type maps so that their object-valued fields can be carried as arguments.
 */
package app.map.navigation

import androidx.compose.ui.window.SecureFlagPolicy
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import app.navigation.singletons.BottomSheetBuilder
import app.navigation.singletons.BottomSheetNavigator
import kotlin.reflect.KType

fun NavGraphBuilder.registerMapRoutes() {
    val startDestination = MapRoute::class
    val graphTypeMap = emptyMap<KType, NavType<*>>()
    // This type map covers the arguments of MapGraph itself. Because it is empty, MapGraph may
    // only hold fields whose types the library handles on its own.
    val graphBuilder = NavGraphBuilder(provider, startDestination, MapGraph::class, graphTypeMap)
    val mapTypeMap = MapRoute.navTypeMap
    val mapContent = NavComposables.brivaRoComposable
    val mapDeepLinks = emptyList<NavDeepLink>()
    // The navigator comes from the same provider the receiver passed in, so the destination is
    // bound to the host's ComposeNavigator.
    val mapDestination = ComposeNavigatorDestinationBuilder(graphBuilder.provider.getNavigator(ComposeNavigator::class.java), MapRoute::class, mapTypeMap, mapContent)
    // The deep link lists are empty, so these loops add nothing. Any link put in a list is
    // attached before the destination joins the graph.
    for (deepLink in mapDeepLinks) {
        mapDestination.deepLink(deepLink)
    }
    // Null transitions mean the destination defines none of its own, so the host's transitions
    // apply.
    mapDestination.enterTransition = null
    mapDestination.exitTransition = null
    mapDestination.popEnterTransition = null
    mapDestination.popExitTransition = null
    mapDestination.sizeTransform = null
    graphBuilder.destination(mapDestination)
    val searchTypeMap = MapSearchRoute.navTypeMap
    val searchContent = NavComposables.mapScreenComposable
    val searchDeepLinks = emptyList<NavDeepLink>()
    val searchDestination = ComposeNavigatorDestinationBuilder(graphBuilder.provider.getNavigator(ComposeNavigator::class.java), MapSearchRoute::class, searchTypeMap, searchContent)
    for (deepLink in searchDeepLinks) {
        searchDestination.deepLink(deepLink)
    }
    searchDestination.enterTransition = null
    searchDestination.exitTransition = null
    searchDestination.popEnterTransition = null
    searchDestination.popExitTransition = null
    searchDestination.sizeTransform = null
    graphBuilder.destination(searchDestination)
    val directionsContent = NavComposables.poiListComposable
    // With an empty type map, every field of MapDirectionsRoute must be of a type the library
    // encodes without help; otherwise building this destination fails.
    val directionsTypeMap = emptyMap<KType, NavType<*>>()
    val directionsDeepLinks = emptyList<NavDeepLink>()
    val directionsDestination = ComposeNavigatorDestinationBuilder(graphBuilder.provider.getNavigator(ComposeNavigator::class.java), MapDirectionsRoute::class, directionsTypeMap, directionsContent)
    for (deepLink in directionsDeepLinks) {
        directionsDestination.deepLink(deepLink)
    }
    directionsDestination.enterTransition = null
    directionsDestination.exitTransition = null
    directionsDestination.popEnterTransition = null
    directionsDestination.popExitTransition = null
    directionsDestination.sizeTransform = null
    graphBuilder.destination(directionsDestination)
    val permissionContent = NavComposables.filterComposable
    val permissionTypeMap = emptyMap<KType, NavType<*>>()
    val permissionDeepLinks = emptyList<NavDeepLink>()
    val permissionDestination = ComposeNavigatorDestinationBuilder(graphBuilder.provider.getNavigator(ComposeNavigator::class.java), LocationPermissionRoute::class, permissionTypeMap, permissionContent)
    for (deepLink in permissionDeepLinks) {
        permissionDestination.deepLink(deepLink)
    }
    permissionDestination.enterTransition = null
    permissionDestination.exitTransition = null
    permissionDestination.popEnterTransition = null
    permissionDestination.popExitTransition = null
    permissionDestination.sizeTransform = null
    graphBuilder.destination(permissionDestination)
    val sheetContent = NavComposables.layoutComposable
    val sheetTypeMap = emptyMap<KType, NavType<*>>()
    val sheetDeepLinks = emptyList<NavDeepLink>()
    val securePolicy = SecureFlagPolicy.Inherit
    // getNavigator throws if no BottomSheetNavigator was added to the provider, so the host must
    // register one before this graph is built.
    val sheetDestination = BottomSheetBuilder(graphBuilder.provider.getNavigator(BottomSheetNavigator::class.java), ActivateBrivaRoRoute::class, sheetTypeMap, sheetContent)
    for (deepLink in sheetDeepLinks) {
        sheetDestination.deepLink(deepLink)
    }
    // SecureFlagPolicy.Inherit makes the sheet take its parent window's secure setting instead of
    // forcing it on or off.
    sheetDestination.sheetProperties = securePolicy
    sheetDestination.dismissOnBack = true
    graphBuilder.destination(sheetDestination)
    // This call builds graphBuilder immediately, so it must come last; a destination added to
    // graphBuilder after it would not appear in the graph.
    this.destination(graphBuilder)
}
