/*
 * Sets up the single activity. It injects the navigator and services, forwards link intents from
 * onCreate and onNewIntent, collects three app-wide events for the activity's lifecycle, and
 * builds the Compose tree. In composition, the NavController is created with the bottom sheet
 * navigator and handed once to the navigator. The origin, scroll resetter, bottom bar state and
 * other values are provided as composition locals to every graph in the NavHost. The bottom bar is
 * drawn under the NavHost when bottomNavigation allows it, and its taps either reset scrolling or
 * open an area with a fresh back stack.
 */
package com.velrolio

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocalOffer
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalUriHandler
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import app.navigation4.buildNavGraph as buildComponentsNavGraph
import androidx.navigation.compose.rememberNavController
import app.authentication.navigation.addAuthenticationGraph
import app.core.EventBus
import app.belnenor.navigation.configure
import app.browser.CustomTabLauncher
import app.inbox.navigation.buildInboxGraph
import app.navigation.buildGraph
import app.navigation2.addPelteNorGraph
import app.navigation.locals.SharedTransitionLocals
import app.navigation.locals.TrackingItemPresentedTracker
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.core.ui.AppTheme
import app.core.ui.Route
import app.dashboard.navigation.DashboardGraph
import app.ui.components.BottomNavBar
import app.ui.components.BottomNavigationItem
import app.core.ui.ThemeMode
import app.dashboard.navigation.registerDashboardNavigation
import app.map.navigation.MapGraph
import app.map.navigation.registerMapRoutes
import app.location2.LocalLocationProvider
import app.location2.LocationProvider
import app.navigation.locals.AppCompositionLocals
import app.navigation.locals.BackStackDataInvalidator
import app.navigation.locals.BackStackDataInvalidatorLocals
import app.navigation5.AndroidXNavigator
import app.navigation5.AppNavigator
import app.navigation5.LocalNavController
import app.navigation.routes.registerNavigationModule
import app.navigation.singletons.BottomSheetHost
import app.navigation.singletons.BottomSheetNavigator
import app.tracking.model2.Origin
import deals.navigation.DealsGraph
import deals.navigation.registerRoutes
import app.review.NotifyReviewRequestedUseCase
import app.review2.InAppReviewFlow
import app.startup.consentManagerLocal
import app.startup.navigation.StartUpGraph
import app.startup.navigation.startUpGraph
import androidx.lifecycle.lifecycleScope
import consent.ConsentHolder
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import logout.addLogoutGraph
import navigation.ClubGraph
import navigation.addClubNavigation
import navigation2.buildNavGraph
import visibility.HandlerRegistry
import org.koin.android.ext.android.inject
import services.navigation.registerServicesGraph
import search.navigation.registerNavigation
import sdk.navigation.installSignInRoutes
import tracking.Tracker
import visibility.BottomNavigationStateChanger
import app.onlineshop2.OnlineShopRoute
import app.onlineshop2.registerOnlineShopGraph
import visibility.Visibility
import registration.navigation.configureRoutes

/**
 * The app's single activity: the Compose root with the NavHost over the feature graphs. Incoming
 * intents (launcher, deep links, push taps) are handed to the navigator.
 */
class MainActivity : ComponentActivity() {
    /**
     * Koin injects this lazily, on first access.
     */
    private val appNavigator: AppNavigator by inject()
    private val notifyReviewRequested: NotifyReviewRequestedUseCase by inject()
    private val tracker: Tracker by inject()
    /**
     * Registered as a lifecycle observer in onCreate and also provided to composition, so both use
     * one instance.
     */
    private val locationProvider: LocationProvider by inject()

    @OptIn(ExperimentalSharedTransitionApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handles the launching intent; later intents arrive through onNewIntent.
        handleLink(intent)
        // Location updates run while the activity is resumed.
        lifecycle.addObserver(locationProvider)
        // Each collector runs in lifecycleScope, so it stops when this activity is destroyed and
        // starts again in a new one.
        lifecycleScope.launch {
            EventBus.eventFlow.filterIsInstance<EventBus.Event.RequestReviewEvent>().collect { requestReview() }
        }
        lifecycleScope.launch {
            // Any screen that raises AuthenticationRequiredEvent ends on the implicit logout
            // screen.
            EventBus.eventFlow.filterIsInstance<EventBus.Event.AuthenticationRequiredEvent>().collect { appNavigator.session.navigateToImplicitLogoutScreen() }
        }
        lifecycleScope.launch {
            EventBus.eventFlow.filterIsInstance<EventBus.Event.AppUpdateRequiredEvent>().collect { appNavigator.session.navigateToAppUpdateRequiredScreen() }
        }

        setContent {
            // Remembered so the same sheet navigator survives recomposition and is the one given
            // to the NavController.
            val bottomSheetNavigator = remember { BottomSheetNavigator() }
            val navController = rememberNavController(bottomSheetNavigator)
            // The area the user is in, for the origin that deal and POI events carry.
            val currentEntry = navController.currentBackStackEntryAsState()
            // derivedStateOf recomputes only when the entry changes. The checks are ordered, so a
            // destination that a deals graph holds counts as Deals before Map or Club are tried.
            // Anything outside the three graphs, the shop included, counts as Dashboard.
            val origin = remember(currentEntry) {
                derivedStateOf {
                    // With no entry yet the hierarchy is empty, so the origin is Dashboard.
                    val hierarchy = currentEntry.value?.destination?.hierarchy.orEmpty()
                    when {
                        hierarchy.any { it.hasRoute(DealsGraph::class) } -> Origin.Deals
                        hierarchy.any { it.hasRoute(MapGraph::class) } -> Origin.Map
                        hierarchy.any { it.hasRoute(ClubGraph::class) } -> Origin.Club
                        else -> Origin.Dashboard
                    }
                }
            }
            val uriHandler = LocalUriHandler.current
            val backStackDataInvalidator = remember(navController) { BackStackDataInvalidator(navController) }
            // Keyed on navController, so initialize runs once per controller rather than on each
            // recomposition. The cast fails if the injected navigator is not an AndroidXNavigator.
            remember(navController) {
                (appNavigator as AndroidXNavigator).initialize(navController, uriHandler, backStackDataInvalidator, triggerAppReview = ::requestReview)
            }

            // Everything sits inside the shared transition layout, whose scope is provided below
            // as this.
            AppTheme(ThemeMode.Inherit) { SharedTransitionLayout {
                // The launcher and the item tracker are remembered, so each is created once per
                // composition of this tree and shared by every screen.
                CompositionLocalProvider(
                    LocalNavController provides navController,
                    LocalLocationProvider provides locationProvider,
                    consentManagerLocal provides ConsentHolder.getConsentManager(),
                    BackStackDataInvalidatorLocals.localBackStackDataInvalidator provides backStackDataInvalidator,
                    AppCompositionLocals.LocalBottomNavigationStateChanger provides bottomNavigation,
                    SharedTransitionLocals.localSharedTransitionScope provides this,
                    AppCompositionLocals.LocalCustomTabs provides remember { CustomTabLauncher(this@MainActivity) },
                    AppCompositionLocals.LocalOrigin provides origin,
                    AppCompositionLocals.LocalItemPresentedTracker provides remember { TrackingItemPresentedTracker(tracker) },
                    // The bottom bar's selected item, tapped again, resets the registered lists' scroll.
                    AppCompositionLocals.localScrollResetter provides scrollResetter,
                ) { Column {
                    // weight(1f) gives the NavHost the height left above the bottom bar.
                    NavHost(navController = navController, startDestination = StartUpGraph, modifier = Modifier.weight(1f)) {
                        // The startDestination must be a route registered by one of these calls,
                        // or building the graph fails.
                        startUpGraph()
                        installSignInRoutes()
                        addAuthenticationGraph()
                        addLogoutGraph()
                        buildInboxGraph()
                        configure()
                        registerServicesGraph()
                        registerDashboardNavigation()
                        registerRoutes()
                        addClubNavigation()
                        buildGraph()
                        buildNavGraph()
                        buildComponentsNavGraph()
                        configureRoutes()
                        registerNavigationModule()
                        registerMapRoutes()
                        registerNavigation()
                        addPelteNorGraph()
                        registerOnlineShopGraph()
                    }
                    // The area on screen: the first item whose graph holds the current destination.
                    val selectedItem = bottomNavItems.firstOrNull { item -> currentEntry.value?.destination?.hierarchy.orEmpty().any { it.hasRoute(item.route::class) } }
                    // isShown is told whether the current destination belongs to a bar area.
                    if (bottomNavigation.isShown(selectedItem != null)) {
                        // Tapping the selected item runs every registered handler over a copy of
                        // the list, so a handler that adds or removes listeners doesn't disturb
                        // the loop. Tapping another item opens that area.
                        BottomNavBar.showBottomNavBar(bottomNavItems, selectedItem, Modifier.fillMaxWidth()) { item ->
                            if (item == selectedItem) scrollResetter.handlers.toList().forEach { it() } else navigateToArea(item.route)
                        }
                    } }
                    // Placed outside the Column, so it takes no part in the height split between
                    // the NavHost and the bar.
                    BottomSheetHost(bottomSheetNavigator)
                }
            } }
        }
    }

    /** The review rules' request and velrolio://feedback: noted (tracked, next one in 14 days), then the store's review sheet. */
    private fun requestReview() {
        // The notify flow is collected in lifecycleScope while the store sheet is requested at
        // once; neither waits for the other.
        lifecycleScope.launch { notifyReviewRequested.observe().collect() }
        InAppReviewFlow.requestReview(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this, links that arrive while the activity is running would not be handled,
        // since onCreate reads only the launching intent.
        handleLink(intent)
    }

    /**
     * Only an intent with a link is handed on: during start-up the navigator keeps it as the pending
     * deep link, which start-up opens instead of the dashboard; after start-up it opens at once.
     */
    private fun handleLink(intent: Intent) {
        // An intent without data, such as a plain launcher start, is not passed on.
        if (intent.data != null) appNavigator.handleIntent(intent)
    }

    /** The app's five areas in the bottom bar, each led to by its graph (the shop by its only route). */
    private val bottomNavItems = listOf(
        BottomNavigationItem(Icons.Filled.Home, "Start", DashboardGraph, "bottom_nav_start"),
        BottomNavigationItem(Icons.Filled.LocalOffer, "Offers", DealsGraph, "bottom_nav_offers"),
        BottomNavigationItem(Icons.Filled.Map, "Map", MapGraph, "bottom_nav_map"),
        BottomNavigationItem(Icons.Filled.Person, "Club", ClubGraph, "bottom_nav_club"),
        BottomNavigationItem(Icons.Filled.ShoppingCart, "Shop", OnlineShopRoute, "bottom_nav_shop"),
    )

    /** An area opened from the bar starts the back stack afresh; the shop asks for a sign-in first, as the dashboard's link does. */
    private fun navigateToArea(route: Route) {
        // PopEverything clears the back stack, so going back from a newly opened area leaves it
        // rather than returning to the previous area.
        val popMode = AppNavigator.PopMode.PopEverything
        // Routes are compared by equality. Any other route, which from the bar can only be
        // OnlineShopRoute, goes through the sign-in check.
        when (route) {
            DashboardGraph -> appNavigator.dashboard.navigateToDashboardScreen(popMode = popMode)
            DealsGraph -> appNavigator.brivaRo.navigateToDealsScreen(popMode = popMode)
            MapGraph -> appNavigator.map.navigateToMapScreen(popMode = popMode)
            ClubGraph -> appNavigator.account.navigateToClubScreen(popMode = popMode)
            else -> appNavigator.withSignInCheck(lifecycleScope, UserLoginOrigin.OnlineShop) { onlineShop.navigateToOnlineShop(popMode = popMode) }
        }
    }

    /**
     * Screens register their scroll-to-top handlers here through localScrollResetter. Duplicates
     * are kept, and removeListener drops only the first equal handler.
     */
    private val scrollResetter = object : HandlerRegistry {
        val handlers = mutableListOf<() -> Unit>()
        override fun addListener(handler: () -> Unit) { handlers += handler }
        override fun clearListeners() = handlers.clear()
        override fun removeListener(handler: () -> Unit) { handlers -= handler }
    }

    /** Screens show or hide the bottom bar; by default it shows in the five areas. */
    private val bottomNavigation = object : BottomNavigationStateChanger {
        // Snapshot state, so a call to show, hide or showDefault from any screen recomposes the
        // bar check.
        var visibility by mutableStateOf(Visibility.Default)
        // && binds tighter than ||, so Visible always shows the bar, Default shows it only in an
        // area, and Hidden never does.
        fun isShown(inArea: Boolean) = visibility == Visibility.Visible || visibility == Visibility.Default && inArea
        override fun show() { visibility = Visibility.Visible }
        override fun hide() { visibility = Visibility.Hidden }
        override fun showDefault() { visibility = Visibility.Default }
    }
}
