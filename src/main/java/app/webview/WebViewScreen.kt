package app.webview

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.navigation.locals.AppCompositionLocals
import org.koin.androidx.compose.koinViewModel
import tracking.Screen
import kotlin.jvm.internal.Ref

@Composable
fun WebViewScreen(
    viewModel: WebViewViewModel = koinViewModel()
) {
    screenTrack { Screen.WebViewScreen }
    val state by rememberViewModelState(viewModel)
    WebView(
        url = state.url,
        onClose = { viewModel.handleIntent(WebViewViewModel.WebViewIntent.HandleClose) }
    )
}

@Composable
private fun WebView(
    url: String,
    onClose: () -> Unit = {}
) {
    val customTabLauncher = AppCompositionLocals.LocalCustomTabs.current

    // The flag is shared by the local function below, so repeated close reports from this openUri
    // call see it already set.
    val screenClosed = Ref.BooleanRef()
    // onClose runs only once, however often the launcher reports the screen as closed
    fun onScreenClosedOnce() {
        if (!screenClosed.element) {
            screenClosed.element = true
            onClose()
        }
    }

    // openUri runs on every composition of WebView; the launcher reports closing through
    // onClose, not a return value.
    customTabLauncher.openUri(
        uri = Uri.parse(url),
        onClose = ::onScreenClosedOnce
    )
}
