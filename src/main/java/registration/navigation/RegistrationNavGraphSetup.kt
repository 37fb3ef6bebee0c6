package registration.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

/**
 * Configures registration navigation routes.
 */
fun NavGraphBuilder.configureRoutes() {
    // Setup nested registration flow navigation graph
    navigation<RegistrationGraph>(startDestination = SalutationRoute::class) {
        // Register composable for SalutationRoute
        composable<SalutationRoute>(content = NavGraphComposables.firstRouteContent)

        // Register composable for NameInputRoute
        composable<NameInputRoute>(
            typeMap = RegistrationData.navTypeMap,
            content = NavGraphComposables.secondRouteContent
        )

        // Register composable for CountrySelectionRoute
        composable<CountrySelectionRoute>(
            typeMap = RegistrationData.navTypeMap,
            content = NavGraphComposables.thirdRouteContent
        )

        // Register composable for BirthdaySelectionRoute
        composable<BirthdaySelectionRoute>(
            typeMap = RegistrationData.navTypeMap,
            content = NavGraphComposables.fourthRouteContent
        )

        // Register composable for LoadingRoute
        composable<LoadingRoute>(
            typeMap = RegistrationData.navTypeMap,
            content = NavGraphComposables.fifthRouteContent
        )

        // Register composable for RegistrationStatusRoute
        composable<RegistrationStatusRoute>(
            typeMap = RegistrationData.navTypeMap,
            content = NavGraphComposables.sixthRouteContent
        )
    }
}
