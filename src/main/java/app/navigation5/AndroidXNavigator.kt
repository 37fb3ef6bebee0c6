/*
 * Routes the app's navigation through one NavController that must be supplied by initialize, which
 * builds every feature navigator around it; the public navigator properties only hand those
 * objects out, so reading them earlier throws. Deep links arrive through handleIntent, which
 * stores a trimmed copy and either replays it at once or leaves it for navigateHome to run through
 * IntentHandler after start-up. navigateHome runs on a main-thread scope and polls until the
 * controller exists, so it may be called before initialize. Back navigation, result passing and
 * sign-in gating act directly on the current back stack.
 */
package app.navigation5

import app.account.User.AccountState
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import app.authentication.navigation.AuthenticationNavigator
import app.navigation.locals.BackStackDataInvalidator
import app.navigation.NavigationActions
import app.navigation2.PelteNorNavigator
import navigation.ClubNavigator
import app.navigation4.NavPopActions
import app.core.AppLogger
import app.dashboard.navigation.DashboardNavigatorImpl
import deals.navigation.BrivaRoNavigator
import googlemaps.GoogleMapsNavigator
import app.inbox.navigation.InboxNavigatorImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import logout.LogoutNavigator
import app.map.navigation.MapRouteNavigator
import onlineshop.OnlineShopNavigator
import navigation2.AppNavigator as PlayServicesNavigator
import app.navigation.routes.AppRouteNavigator
import registration.navigation.RegistrationNavigator
import search.navigation.SearchNavigatorImpl
import services.navigation.NavPopHandler
import sdk.navigation.SignInNavigator
import app.startup.navigation.StartUpGraph
import app.startup.navigation.StartUpNavigator
import tracking.Tracker
import app.core.ui.DispatcherProvider
import app.core.ui.StringIds
import app.user.usecase.CurrentUserUseCase
import app.belnenor.navigation.BelneNorNavigator

internal class AndroidXNavigator(
    private val getUserUseCase: CurrentUserUseCase,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker,
) : AppNavigator {
    /**
     * Main-dispatcher scope with a SupervisorJob, so a failed or cancelled deep-link job does not
     * cancel the scope or later launches.
     */
    private val scope = CoroutineScope(dispatchers.mainDispatcher + SupervisorJob())
    private lateinit var navController: NavController
    private lateinit var backStackDataInvalidator: BackStackDataInvalidator
    private lateinit var uriHandler: UriHandler
    private lateinit var triggerAppReview: () -> Unit
    /**
     * Holds the latest sign-in check so a new call to withSignInCheck can cancel one still waiting
     * for the user.
     */
    private var signInJob: Job? = null
    private lateinit var _authentication: AuthenticationNavigator
    private lateinit var _pelteNor: PelteNorNavigator
    private lateinit var _club: ClubNavigator
    private lateinit var _components: NavPopActions
    private lateinit var _dashboard: DashboardNavigator
    private lateinit var _deals: BrivaRoNavigator
    private lateinit var _googleMaps: LocationNavigator
    private lateinit var _quariDex: NavigationActions
    private lateinit var _logout: LogoutNavigator
    private lateinit var _map: MapRouteNavigator
    private lateinit var _pois: AppRouteNavigator
    private lateinit var _registration: RegistrationNavigator
    private lateinit var _search: SearchNavigatorImpl
    private lateinit var _services: NavPopHandler
    private lateinit var _signIn: SignInNavigator
    private lateinit var _startUp: StartUpNavigator
    private lateinit var _web: BelneNorNavigator
    private lateinit var _inboxMessages: InboxNavigator
    private lateinit var _playServices: PlayServicesNavigator
    private lateinit var _onlineShop: OnlineShopNavigator

    /**
     * Each of these getters returns a lateinit field set only in initialize; reading any of them
     * before initialize throws UninitializedPropertyAccessException.
     */
    override val authentication: AuthenticationNavigator
        get() = _authentication

    override val camera: NavigationActions
        get() = _quariDex

    override val pelteNor: PelteNorNavigator
        get() = _pelteNor

    override val account: ClubNavigator
        get() = _club

    override val components: NavPopActions
        get() = _components

    override val dashboard: DashboardNavigator
        get() = _dashboard

    override val brivaRo: BrivaRoNavigator
        get() = _deals

    override val inbox: InboxNavigator
        get() = _inboxMessages

    override val session: LogoutNavigator
        get() = _logout

    override val map: MapRouteNavigator
        get() = _map

    override val onlineShop: OnlineShopNavigator
        get() = _onlineShop

    override val error: PlayServicesNavigator
        get() = _playServices

    override val poi: AppRouteNavigator
        get() = _pois

    override val registration: RegistrationNavigator
        get() = _registration

    override val screen: SearchNavigatorImpl
        get() = _search

    override val services: NavPopHandler
        get() = _services

    override val signIn: SignInNavigator
        get() = _signIn

    override val belneNor: BelneNorNavigator
        get() = _web

    override val startUp: StartUpNavigator
        get() = _startUp

    override val location: LocationNavigator
        get() = _googleMaps

    /**
     * Stores the host's dependencies and creates a fresh navigator for every feature, so a second
     * call rebinds all of them to the new NavController.
     */
    fun initialize(
        navController: NavController,
        uriHandler: UriHandler,
        backStackDataInvalidator: BackStackDataInvalidator,
        triggerAppReview: () -> Unit,
    ) {
        this.navController = navController
        this.backStackDataInvalidator = backStackDataInvalidator
        this.uriHandler = uriHandler
        this.triggerAppReview = triggerAppReview

        // Initializing all the navigators
        _authentication = AuthenticationNavigator(navController)
        _pelteNor = PelteNorNavigator(navController)
        _club = ClubNavigator(navController)
        _components = NavPopActions(navController)
        _dashboard = DashboardNavigatorImpl(navController)
        _deals = BrivaRoNavigator(navController)
        _quariDex = NavigationActions(navController)
        _logout = LogoutNavigator(navController)
        _map = MapRouteNavigator(navController)
        _inboxMessages = InboxNavigatorImpl(navController)
        // The only navigator built on the UriHandler instead of the NavController.
        _googleMaps = GoogleMapsNavigator(uriHandler)
        _registration = RegistrationNavigator(navController)
        _search = SearchNavigatorImpl(navController)
        _services = NavPopHandler(navController)
        _signIn = SignInNavigator(navController)
        _startUp = StartUpNavigator(navController)
        _pois = AppRouteNavigator(navController)
        _web = BelneNorNavigator(navController)
        _playServices = PlayServicesNavigator(navController)
        _onlineShop = OnlineShopNavigator(navController)
    }

    /**
     * Wraps the string in an ACTION_VIEW intent and lets IntentHandler decide where it goes; any
     * URI it hands back to open outside the app goes through openUriSafely.
     */
    override fun navigateUri(
        uri: String,
        createStack: Boolean,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean,
    ) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

        with(IntentHandler) {
            navigate(
                intent = intent,
                createStack = createStack,
                popMode = popMode,
                triggerAppReview = triggerAppReview,
                trackEvent = tracker::trackProviderEvent,
            ) { string ->
                openUriSafely(string)
            }
        }
    }

    /**
     * Catches any Throwable from opening the URI, for example when no app can handle it, and shows
     * a long toast instead; the toast uses the NavController's context, so initialize must have
     * run.
     */
    private fun openUriSafely(string: String) {
        try {
            uriHandler.openUri(string)
        } catch (e: Throwable) {
            Toast.makeText(navController.context, StringIds.uriOpenFailed, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * True from the moment handleIntent stores a link until navigateHome consumes it.
     */
    override val isNavigationEnabled: Boolean
        get() = deeplinkIntent != null

    private var deeplinkIntent: Intent? = null

    /**
     * Cancels any pending replay first, so only the newest link can run.
     */
    override fun handleIntent(intent: Intent) {
        // Bikin intent baru dengan cara manual
        deeplinkJob?.cancel()
        deeplinkJob = null

        // Only the action and data are copied; extras and the incoming flags are dropped, and the
        // stored intent always carries NEW_TASK and CLEAR_TASK.
        val newIntent = Intent(intent.action, intent.data).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        deeplinkIntent = newIntent
        // Start-up runs a stored link when it hands over; on any screen outside start-up (of a living activity,
        // not one left from a destroyed one), the link opens now.
        val entry = if (::navController.isInitialized) navController.currentBackStackEntry else null
        // hierarchy covers the destination and all its parent graphs, so any screen nested inside
        // StartUpGraph counts as start-up and the link waits for navigateHome; with no current
        // entry, or one below CREATED, nothing runs here either.
        if (entry != null && entry.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && entry.destination.hierarchy.none { it.hasRoute(StartUpGraph::class) }) {
            navigateHome(createStack = true)
        }
    }

    /**
     * Cancels an earlier pending check, then runs the given navigation only for a registered user
     * and otherwise opens sign-in.
     */
    override fun withSignInCheck(
        scope: CoroutineScope,
        origin: UserLoginOrigin?,
        onlyIfResumed: Boolean,
        navigator: AppNavigator.() -> Unit,
    ) {
        signInJob?.cancel()
        signInJob = scope.launch {
            // The user is read on the default dispatcher, turning off forced refresh first and
            // taking only the first value the observed flow emits.
            val userResult = withContext(dispatchers.defaultDispatcher) {
                getUserUseCase.setForceRefresh(false)
                getUserUseCase.observe().first()
            }
            val user = userResult.data
            // Only Registered passes; null data or any other status leads to the sign-in screen,
            // labelled with the origin if one was given.
            if (user?.signInStatus == AccountState.Registered) {
                navigator(this@AndroidXNavigator)
            } else {
                signIn.navigateToSignInScreen(
                    origin = origin?.label,
                    onlyIfResumed = onlyIfResumed,
                )
            }
            // Clears the handle once the check has finished.
            signInJob = null
        }
    }

    /**
     * With onlyIfResumed, a missing current entry counts as INITIALIZED, so the call is ignored
     * unless the top screen is fully resumed.
     */
    override fun navigateBack(
        onlyIfResumed: Boolean,
        invalidateBackStackData: Boolean,
    ) {
        if (onlyIfResumed) {
            val destinationState =
                navController.currentBackStackEntry?.lifecycle?.currentState
                    ?: Lifecycle.State.INITIALIZED
            if (destinationState.isAtLeast(Lifecycle.State.RESUMED).not()) {
                AppLogger.warn("AndroidXNavigator") { "{currentBackStackEntry?.destination?.route} isn't in resumed state." }
                return
            }
        }

        // The invalidator captures the current route before the pop, while that route is still on
        // top.
        if (invalidateBackStackData) {
            clearBackStack()
        }
        navController.popBackStack()
    }

    override fun <T : Any> navigateBackWithResult(
        key: String,
        value: T,
        onlyIfResumed: Boolean,
    ) {
        if (onlyIfResumed) {
            val destinationState =
                navController.currentBackStackEntry?.lifecycle?.currentState
                    ?: Lifecycle.State.INITIALIZED
            if (destinationState.isAtLeast(Lifecycle.State.RESUMED).not()) {
                AppLogger.warn("AndroidXNavigator") { "{currentBackStackEntry?.destination?.route} isn't in resumed state." }
                return
            }
        }
        // The result is written to the previous entry's SavedStateHandle before popping, so the
        // screen returned to can read it under key; with no previous entry the value is dropped
        // but the pop still happens.
        navController.previousBackStackEntry?.savedStateHandle?.set(key, value)
        navController.popBackStack()
    }

    /**
     * Only records the current route with the invalidator; it pops nothing itself.
     */
    override fun clearBackStack() {
        backStackDataInvalidator.captureCurrentRoute()
    }

    private var deeplinkJob: Job? = null

    /**
     * Replaces any earlier replay job, so repeated calls leave at most one waiting.
     */
    override fun navigateHome(createStack: Boolean) {
        deeplinkJob?.cancel()
        deeplinkJob = scope.launch {
            // Polls every 100 ms for up to 5000 ms, about 50 checks; on timeout the job ends
            // silently and the stored link stays for a later call.
            withTimeoutOrNull(5000) {
                // Wait until initialize() has provided the NavController.
                while (!::navController.isInitialized) {
                    delay(100)
                }

                // The stored link is cleared before navigating so it is replayed once and
                // isNavigationEnabled turns false; if none is stored the call does nothing.
                deeplinkIntent?.let {
                    deeplinkIntent = null
                    with(IntentHandler) {
                        // popMode is not passed here, so IntentHandler's default applies, unlike
                        // navigateUri.
                        this@AndroidXNavigator.navigate(
                            intent = it,
                            createStack = createStack,
                            triggerAppReview = triggerAppReview,
                            trackEvent = tracker::trackProviderEvent,
                        ) { string -> openUriSafely(string) }
                    }
                }
            }
        }
    }
}
