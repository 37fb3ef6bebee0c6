package signin

import androidx.compose.runtime.Composable
import app.screens.BaseSignInScreen
import org.koin.androidx.compose.koinViewModel

/**
 * Screen for requesting a login link.
 * Uses BaseSignInScreen composable.
 */
@Composable
public fun SignInScreen(
    viewModel: RequestLoginLinkViewModel = koinViewModel(),
) {
    // All layout and behaviour come from BaseSignInScreen, driven by this ViewModel.
    BaseSignInScreen(viewModel)
}
