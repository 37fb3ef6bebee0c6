/*
 * Handles the two choices on the invalid scan result screen: scan again or leave. The state never
 * changes after createInitialState, and each intent only triggers tracking or navigation.
 */
package app.peltenor.result

import app.analytics.peltenor.PelteNorUserScanEvent
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import tracking.Tracker

class PhotoResultViewModel(
    private val navigator: AppNavigator,
    private val tracker: Tracker
) : StateViewModel<PhotoResultViewModel.ViewState, PhotoResultViewModel.PhotoResultIntent>() {

    data class ViewState(val state: LoadState = LoadState.Initial)

    sealed class PhotoResultIntent {
        data object HandleNewPhoto : PhotoResultIntent()
        data object HandleCancel : PhotoResultIntent()
    }

    override fun createInitialState() = ViewState()

    fun handleIntent(intent: PhotoResultIntent) {
        when (intent) {
            PhotoResultIntent.HandleNewPhoto -> {
                // The scan event is tracked before navigating and tagged with the invalid-result
                // origin; cancel records no event.
                tracker.trackProviderEvent(PelteNorUserScanEvent(PelteNorUserScanEvent.ScanOrigin.PelteNorInvalidResultScreen))
                navigator.pelteNor.navigateToPelteNorScreen(PopMode.PopCurrent, true)
            }
            PhotoResultIntent.HandleCancel -> {
                // This is the same exit as cancel on the duplicate-bon screen.
                navigator.account.navigateToClubScreen(popMode = PopMode.PopToDirectionAndReplace, forceRefresh = true)
            }
        }
    }

}
