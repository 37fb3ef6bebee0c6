/*
 * Implements the app's authentication navigator on a NavController. Screen requests become
 * AuthenticationRoute navigations under the caller's pop mode, and color requests go to
 * CustomTabsLauncher.
 */
package app.authentication.navigation

import android.content.Context
import androidx.compose.material3.ColorScheme
import androidx.navigation.NavController
import app.navigation5.AppNavigator
import app.navigation5.AuthenticationNavigator as AuthenticationNavigatorInterface
import app.navigation5.navigateWithPopMode
import authentication.CustomTabsLauncher

internal class AuthenticationNavigator(
    private val navController: NavController,
) : AuthenticationNavigatorInterface {
    /**
     * The redirect URI, which may be null, travels inside the route; popMode and onlyIfResumed
     * pass through unchanged.
     */
    override fun navigateToAuthenticationScreen(
        redirctUri: String?,
        popMode: AppNavigator.PopMode,
        onlyIfResumed: Boolean,
    ) {
        // Navigate to authentication with respect to pop mode and optional resume state condition
        navController.navigateWithPopMode(
            AuthenticationRoute(redirctUri),
            popMode,
            onlyIfResumed,
        )
    }

    override fun applyColors(context: Context, colors: ColorScheme) {
        // The NavController is unused here; context and colors go straight to the launcher.
        CustomTabsLauncher.launch(context, colors)
    }
}
