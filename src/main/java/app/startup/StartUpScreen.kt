/*
 * Startup screen composable that passes a Koin-resolved StartUpViewModel to BaseSignInScreen with
 * a hidden navigation icon.
 */
package app.startup

import androidx.compose.runtime.Composable
import app.compose.support.NavigationIcon
import app.screens.BaseSignInScreen
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun StartUpScreen(viewModel: StartUpViewModel = koinViewModel()) {
	BaseSignInScreen(viewModel, NavigationIcon.Hidden)
}
