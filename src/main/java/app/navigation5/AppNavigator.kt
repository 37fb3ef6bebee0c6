package app.navigation5

import android.content.Intent
import app.analytics.login.UserLoginEvent
import app.core.ui.Route
import kotlinx.coroutines.CoroutineScope

/**
 * Root navigator. It provides dedicated feature navigators, which combine the navigation commands relevant to
 * their domain.
 */
interface AppNavigator {

    val error: ErrorNavigator

    val poi: PoiNavigator

    val pelteNor: PelteNorNavigator

    val authentication: AuthenticationNavigator

    val inbox: InboxNavigator

    val screen: ScreenNavigator

    val account: AccountNavigator

    val components: ComponentsNavigator

    val dashboard: DashboardNavigator

    val registration: RegistrationNavigator

    val startUp: StartUpNavigator

    val brivaRo: BrivaRoNavigator

    val onlineShop: OnlineShopNavigator

    val map: MapNavigator

    val services: ServicesNavigator

    val session: SessionNavigator

    val location: LocationNavigator

    val belneNor: BelneNorNavigator

    val camera: CameraNavigator

    val signIn: SignInNavigator

    /**
     * How much of the back stack is popped before the new destination is pushed.
     */
    sealed class PopMode {
        /**
         * Pops inclusively to destination 0, removing that target as well.
         */
        data object PopEverything : PopMode()
        /**
         * Removes the current entry, so the new destination replaces it; does nothing if the
         * current destination has no route.
         */
        data object PopCurrent : PopMode()
        /**
         * Leaves the back stack untouched.
         */
        data object PopNothing : PopMode()
        /**
         * Pops to this given route and removes it too; unlike the direction modes, it matches this
         * value, not the navigated route's class.
         */
        data class PopToRouteAndReplace(val route: Route) : PopMode()
        /**
         * Pops to the newest entry of the navigated route's class and keeps it.
         */
        data object PopToDirection : PopMode()
        /**
         * Same as PopToDirection, but that entry is removed as well.
         */
        data object PopToDirectionAndReplace : PopMode()
    }

    /**
     * Navigates back in the backstack.
     */
    fun navigateBack(onlyIfResumed: Boolean = false, invalidateBackStackData: Boolean = false)

    /**
     * Navigates back and sets a result value under the given [key].
     */
    fun <T : Any> navigateBackWithResult(key: String, value: T, onlyIfResumed: Boolean = false)

    /**
     * Navigates to the home destination.
     */
    fun navigateHome(createStack: Boolean)

    /**
     * Navigates via a navigation URI string.
     */
    fun navigateUri(
        uri: String,
        createStack: Boolean = false,
        popMode: PopMode = PopMode.PopNothing,
        onlyIfResumed: Boolean = false
    )

    /**
     * Utility method that executes a function based on the logged-in state. The executed action is dependent on whether
     * the user is currently signed in. If the user is signed in, the action is executed immediately. If the user is
     * not signed in, the user is redirected to a login screen where they can log in. Upon successful login, the
     * originally intended action is executed.
     *
     * Use this method when you need to ensure that a specific action requires the user to be logged in, but you're not
     * certain about the user's current sign-in status.
     *
     * @param scope The [CoroutineScope] in which the coroutine should be launched.
     * @param origin Specifies where or how the user login is being initiated.
     * @param onlyIfResumed Determines if the action should only be performed if the component is resumed.
     * @param navigator The action that should be executed if the user is logged in.
     */
    fun withSignInCheck(
        scope: CoroutineScope,
        origin: UserLoginEvent.UserLoginOrigin?,
        onlyIfResumed: Boolean = true,
        navigator: AppNavigator.() -> Unit,
    )

    /**
     * Whether navigation is currently enabled.
     */
    val isNavigationEnabled: Boolean

    /**
     * Handles the given [intent].
     */
    fun handleIntent(intent: Intent)

    /**
     * Clears the backstack.
     */
    fun clearBackStack()
}
