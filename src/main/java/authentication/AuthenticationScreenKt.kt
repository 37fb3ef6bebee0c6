package authentication

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.screens.ScaffoldScreen
import org.koin.androidx.compose.koinViewModel

/**
 * Login screen showing a progress indicator; its click action navigates back.
 */
@Composable
fun AuthenticationScreen(
    viewModel: AuthenticationScreenViewModel = koinViewModel()
) {

    // The button's only action is NavigateBack. Redirect processing starts in the view model's
    // init, not from this screen.
    LoginButton(
        onClick = {
            viewModel.handleIntent(AuthenticationScreenViewModel.AuthenticationIntent.NavigateBack)
        }
    )
}

@Composable
private fun LoginButton(onClick: () -> Unit = {}) {
    // The full-size screen shows the shared centered progress bar.
    ScaffoldScreen.Scaffold(
        modifier = Modifier.fillMaxSize(),
        title = "Login",
        onAction = onClick,
        content = OcmScreenComposables.content,
    )
}
