/*
 * Holds the screen content for six registration destinations as composable lambdas that a
 * navigation graph can attach to each destination. The first five draw their screen without
 * reading the back stack entry. The sixth decodes its RegistrationData from that entry.
 */
package registration.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import app.birthday.CountryScreen
import app.birthday.LoadingScreen
import app.birthday.NameInputScreen
import app.birthday.RegistrationBirthdaySelectionScreen
import app.birthday.RegistrationScreen
import app.birthday.SalutationScreen

internal object NavGraphComposables {
    val firstRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { SalutationScreen() }

    val secondRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { NameInputScreen() }

    val thirdRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { CountryScreen() }

    val fourthRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { RegistrationBirthdaySelectionScreen() }

    val fifthRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { LoadingScreen() }

    /**
     * toRoute rebuilds RegistrationStatusRoute from the entry's arguments, so this lambda only
     * works on a destination declared with that route type; on any other destination the decoding
     * fails.
     */
    val sixthRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackStackEntry ->
        RegistrationScreen(registrationData = navBackStackEntry.toRoute<RegistrationStatusRoute>().registrationData)
    }
}
