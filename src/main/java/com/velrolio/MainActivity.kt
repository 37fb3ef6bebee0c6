package com.velrolio

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalUriHandler
import androidx.navigation.compose.NavHost
import app.navigation4.buildNavGraph
import androidx.navigation.compose.rememberNavController
import app.authentication.navigation.addAuthenticationGraph
import app.core.EventBus
import app.belnenor.navigation.configure
import app.browser.CustomTabLauncher
import app.inbox.navigation.buildInboxGraph
import app.navigation.locals.SharedTransitionLocals
import app.core.ui.AppTheme
import app.core.ui.ThemeMode
import app.navigation.locals.AppCompositionLocals
import app.navigation.locals.BackStackDataInvalidator
import app.navigation.locals.BackStackDataInvalidatorLocals
import app.navigation5.AndroidXNavigator
import app.navigation5.AppNavigator
import app.navigation5.LocalNavController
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
import org.koin.android.ext.android.inject
import services.navigation.registerServicesGraph
import sdk.navigation.installSignInRoutes
import visibility.BottomNavigationStateChanger

/**
 * The app's single activity: the Compose root with the NavHost over the feature graphs. Incoming
 * intents (launcher, deep links, push taps) are handed to the navigator.
 */
class MainActivity : ComponentActivity() {
    private val appNavigator: AppNavigator by inject()
    private val notifyReviewRequested: NotifyReviewRequestedUseCase by inject()

    @OptIn(ExperimentalSharedTransitionApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appNavigator.handleIntent(intent)
        lifecycleScope.launch {
            EventBus.eventFlow.filterIsInstance<EventBus.Event.RequestReviewEvent>().collect { requestReview() }
        }

        setContent {
            val navController = rememberNavController()
            val uriHandler = LocalUriHandler.current
            val backStackDataInvalidator = remember(navController) { BackStackDataInvalidator(navController) }
            remember(navController) {
                (appNavigator as AndroidXNavigator).initialize(navController, uriHandler, backStackDataInvalidator, triggerAppReview = ::requestReview)
            }

            AppTheme(ThemeMode.Inherit) { SharedTransitionLayout {
                CompositionLocalProvider(
                    LocalNavController provides navController,
                    consentManagerLocal provides ConsentHolder.getConsentManager(),
                    BackStackDataInvalidatorLocals.localBackStackDataInvalidator provides backStackDataInvalidator,
                    AppCompositionLocals.LocalBottomNavigationStateChanger provides bottomNavigation,
                    SharedTransitionLocals.localSharedTransitionScope provides this,
                    AppCompositionLocals.LocalCustomTabs provides remember { CustomTabLauncher(this@MainActivity) },
                ) {
                    NavHost(navController = navController, startDestination = StartUpGraph) {
                        startUpGraph()
                        installSignInRoutes()
                        addAuthenticationGraph()
                        addLogoutGraph()
                        buildInboxGraph()
                        configure()
                        registerServicesGraph()
                        // The other graphs join here as their areas come into the build:
                        // registerDashboardNavigation(), registerRoutes() (deals), registerMapRoutes(),
                        // registerNavigationModule() (POIs), registerNavigation() (search), addClubNavigation(),
                        // configureRoutes() (registration), buildGraph() (QuariDex),
                        // addPelteNorGraph(), PlayServices buildNavGraph().
                        buildNavGraph()
                    }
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
        appNavigator.handleIntent(intent)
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
