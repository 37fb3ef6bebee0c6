/*
 * Backs the Play Services error screen by reading the error type from the navigation route kept in
 * the saved state. It turns that type into a fixed view state once, at creation. It then maps each
 * button intent to navigation. Back and the secondary button always go back. The primary button
 * retries the loading route only for a failed module download and goes back otherwise. The state
 * holds string resource ids, which the UI resolves.
 */
package app.playservices

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.core.ui.StringIds
import app.navigation5.AppNavigator
import tracking.Tracker
import navigation2.PlayServicesErrorRoute

internal class PlayServicesErrorViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator
) : StateViewModel<PlayServicesErrorViewModel.ErrorViewState, PlayServicesErrorViewModel.ErrorIntent>() {

    /**
     * Decoded once at construction, so both createInitialState and handleIntent see the same error
     * type; typeMap lets toRoute read the route's non-primitive arguments such as this enum.
     */
    private val errorSource = savedStateHandle.toRoute<PlayServicesErrorRoute>(PlayServicesErrorRoute.typeMap)

    override fun createInitialState(): ErrorViewState {
        // This when is an expression over the enum, so it must stay exhaustive and any new error
        // type needs its own branch here.
        return when (errorSource.errorType) {
            PlayServicesErrorType.PlayServicesUnavailable -> ErrorViewState(
                primaryButtonText = StringIds.errorPrimaryButtonText,
                title = PlayServicesStrings.playServicesUnavailableTitle,
                message = PlayServicesStrings.playServicesUnavailableMessage,
                screenName = Tracker.Screen.PlayServicesErrorScreen,
            )

            // Only this case swaps in the retry label and sets secondaryButtonText; the
            // unavailable case keeps it null.
            PlayServicesErrorType.PlayServiceModuleDownloadFailed -> ErrorViewState(
                primaryButtonText = StringIds.retryButtonText,
                title = PlayServicesStrings.moduleDownloadFailedTitle,
                message = PlayServicesStrings.moduleDownloadFailedMessage,
                screenName = Tracker.Screen.PlayServicesModuleErrorScreen,
                secondaryButtonText = StringIds.errorSecondaryButtonText
            )
        }
    }

    fun handleIntent(intent: ErrorIntent) {
        when (intent) {
            ErrorIntent.OnBackClick -> navigator.navigateBack(true)
            ErrorIntent.OnSecondaryButtonClick -> navigator.navigateBack(true)
            // Same split as in createInitialState: the primary label reads as retry only for the
            // download failure, so only that case leaves for the loading route.
            ErrorIntent.OnPrimaryButtonClick -> when(errorSource.errorType){
                // Goes to the loading route with PopMode.PopCurrent instead of going back; the
                // second argument is passed as true, as in the back calls.
                PlayServicesErrorType.PlayServiceModuleDownloadFailed -> navigator.error.navigateToLoading(popMode = AppNavigator.PopMode.PopCurrent, true)
                PlayServicesErrorType.PlayServicesUnavailable -> navigator.navigateBack(true)
            }
        }
    }

    sealed class ErrorIntent {
        data object OnBackClick : ErrorIntent()

        data object OnSecondaryButtonClick : ErrorIntent()

        data object OnPrimaryButtonClick : ErrorIntent()
    }

    /**
     * All text fields are resource ids; state starts as LoadState.Initial and nothing in this
     * class changes it.
     */
    data class ErrorViewState(
        val primaryButtonText: Int,
        val title: Int,
        val message: Int,
        val screenName: Tracker.Screen,
        val state: LoadState = LoadState.Initial,
        val secondaryButtonText: Int? = null,
    )
}
