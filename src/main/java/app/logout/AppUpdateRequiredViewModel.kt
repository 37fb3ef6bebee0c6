/*
 * Handles the update-required screen's single intent by asking the injected navigator to open the
 * app's store page by URI.
 */
package app.logout

import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator

class AppUpdateRequiredViewModel(private val navigator: AppNavigator) :
    StateViewModel<AppUpdateRequiredViewModel.ViewState, AppUpdateRequiredViewModel.Intent>() {

    override fun createInitialState() = ViewState()

    fun sendIntent(intent: Intent) {
        when (intent) {
            Intent.NavigateToPlayStore ->
                navigator.navigateUri(
                    uri = "https://play.google.com/store/apps/details?id=YOUR_APP_ID",
                )
        }
    }

    sealed class Intent {
        data object NavigateToPlayStore : Intent()
    }
    /**
     * Holds only a LoadState that starts at Initial; sendIntent never changes it.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial
    )
}
