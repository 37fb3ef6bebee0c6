package com.velrolio

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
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
import app.core.ui.AppTheme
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
import app.onlineshop2.registerOnlineShopGraph
import registration.navigation.configureRoutes

/**
 * The app's single activity: the Compose root with the NavHost over the feature graphs. Incoming
 * intents (launcher, deep links, push taps) are handed to the navigator.
 */
class MainActivity : ComponentActivity() {
    private val appNavigator: AppNavigator by inject()
    private val notifyReviewRequested: NotifyReviewRequestedUseCase by inject()
    private val tracker: Tracker by inject()
    private val locationProvider: LocationProvider by inject()

    @OptIn(ExperimentalSharedTransitionApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleLink(intent)
        // Location updates run while the activity is resumed.
        lifecycle.addObserver(locationProvider)
        lifecycleScope.launch {
            EventBus.eventFlow.filterIsInstance<EventBus.Event.RequestReviewEvent>().collect { requestReview() }
        }

        setContent {
            val bottomSheetNavigator = remember { BottomSheetNavigator() }
            val navController = rememberNavController(bottomSheetNavigator)
            // The area the user is in, for the origin that deal and POI events carry.
            val currentEntry = navController.currentBackStackEntryAsState()
            val origin = remember(currentEntry) {
                derivedStateOf {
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
            remember(navController) {
                (appNavigator as AndroidXNavigator).initialize(navController, uriHandler, backStackDataInvalidator, triggerAppReview = ::requestReview)
            }

            AppTheme(ThemeMode.Inherit) { SharedTransitionLayout {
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
                    // Scroll resets are requested by a bottom bar, which is not hosted yet; the lists still register.
                    AppCompositionLocals.localScrollResetter provides remember {
                        object : HandlerRegistry {
                            val handlers = mutableListOf<() -> Unit>()
                            override fun addListener(handler: () -> Unit) { handlers += handler }
                            override fun clearListeners() = handlers.clear()
                            override fun removeListener(handler: () -> Unit) { handlers -= handler }
                        }
                    },
                ) {
                    NavHost(navController = navController, startDestination = StartUpGraph) {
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
                    BottomSheetHost(bottomSheetNavigator)
                }
            } }
        }
    }

    /** The review rules' request and velrolio://feedback: noted (tracked, next one in 14 days), then the store's review sheet. */
    private fun requestReview() {
        lifecycleScope.launch { notifyReviewRequested.observe().collect() }
        InAppReviewFlow.requestReview(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleLink(intent)
    }

    /**
     * Only an intent with a link is handed on: during start-up the navigator keeps it as the pending
     * deep link, which start-up opens instead of the dashboard; after start-up it opens at once.
     */
    private fun handleLink(intent: Intent) {
        if (intent.data != null) appNavigator.handleIntent(intent)
    }

    /**
     * No bottom bar is hosted yet, so showing and hiding it changes nothing.
     */
    private val bottomNavigation = object : BottomNavigationStateChanger {
        override fun show() {}
        override fun hide() {}
        override fun showDefault() {}
    }
}
