package sdk.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

internal fun NavGraphBuilder.installSignInRoutes(){
    // Routes not registered below cannot be navigated to; start is SignInRoute, needing no
    // arguments.
    navigation<SignInGraph>(
        startDestination = SignInRoute::class,
    ) {
        composable<SignInRoute> { SignInScreen() }
        composable<EmailRoute> { EmailScreen() }
        composable<LoadingRoute> { LoadingScreen() }
        composable<MagicTokenRoute> { MagicTokenScreen() }
        composable<SuccessRoute> { SuccessScreen() }
        composable<ErrorRoute> { ErrorScreen() }
    }
}
