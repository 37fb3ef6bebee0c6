/*
 * Builds the sign-in flow as a nested graph keyed by SignInGraph, so navigating to SignInGraph
 * opens SignInRoute first.
 */
package sdk.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import signin.CommitMagicTokenScreen
import signin.LoadingScreen
import signin.LoginSuccessScreen
import signin.RequestLoginLinkSuccessScreen
import signin.SignInScreen

internal fun NavGraphBuilder.installSignInRoutes(){
    navigation<SignInGraph>(
        startDestination = SignInRoute::class,
    ) {
        // Each destination is matched by its route type, and the fields of that serializable type
        // become its navigation arguments.
        composable<SignInRoute> { SignInScreen() }
        composable<SwitchToMailRoute> { RequestLoginLinkSuccessScreen() }
        composable<LoadingRoute> { LoadingScreen() }
        composable<CommitMagicTokenRoute> { CommitMagicTokenScreen() }
        composable<SignInSuccessRoute> { LoginSuccessScreen() }
        // ErrorRoute's content comes from RouteComposables.sixthScreen, not from an inline lambda
        // like the other destinations.
        composable<ErrorRoute>(content = RouteComposables.sixthScreen)
    }
}
