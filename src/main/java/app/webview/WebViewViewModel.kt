/*
 * Gives the custom tab screen the URL decoded from WebViewRoute and navigates back once the tab
 * reports that it has closed. Arguments are read once from SavedStateHandle.
 */
package app.webview

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.belnenor.navigation.BelneNorNavigationData
import app.belnenor.navigation.WebViewRoute

class WebViewViewModel(savedStateHandle: SavedStateHandle, private val navigator: AppNavigator) :
    StateViewModel<WebViewViewModel.ViewState, WebViewViewModel.WebViewIntent>() {

    private val arguments = savedStateHandle.toRoute<WebViewRoute>(BelneNorNavigationData.typeMap)

    override fun createInitialState(): ViewState {
        // A null url becomes an empty string, so the url in ViewState is never null.
        return ViewState(url = arguments.navigationData.url ?: "")
    }

    fun handleIntent(intent: WebViewIntent) {
        when (intent) {
            // HandleClose is the only intent, and navigating back removes this screen after the
            // tab closes.
            WebViewIntent.HandleClose -> {
                navigator.navigateBack()
            }
        }
    }


    sealed class WebViewIntent {
        data object HandleClose : WebViewIntent()
    }

    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val url: String,
    )
}
