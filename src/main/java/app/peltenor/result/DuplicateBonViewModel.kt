/*
 * Turns the error code carried in the navigation route into the texts of a completion error screen
 * and routes its two buttons. The route is decoded once from the saved state. createInitialState
 * picks the duplicate-bon strings for PelteNorErrorCode.DuplicateBon and the generic error strings
 * for any other code. handleIntent branches on the same code, so the retry target matches the
 * texts shown.
 */
package app.peltenor.result

import androidx.lifecycle.SavedStateHandle
import app.peltenor.PelteNorErrorCode
import androidx.navigation.toRoute
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation2.CompletionErrorRoute
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode

/**
 * ViewModel for the bon completion error screen, based on [StateViewModel].
 *
 * @param savedStateHandle The constructor parameter containing the corresponding navArgument.
 */
class DuplicateBonViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
) : StateViewModel<DuplicateBonViewModel.ViewState, DuplicateBonViewModel.DuplicateBonIntent>() {

    /**
     * Decoded once at construction; both createInitialState and handleIntent read errorCode from
     * this value.
     */
    private val route: CompletionErrorRoute = savedStateHandle.toRoute<CompletionErrorRoute>(CompletionErrorRoute.errorCodeRegistry)

    /**
     * The defaults are the generic error texts, used whenever the error code is not a duplicate
     * bon.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val title: Int = ScanResourceIds.errorTitle,
        val message: Int = ScanResourceIds.errorMessage,
        val primaryButtonLabel: Int = ScanResourceIds.errorPrimaryButtonLabel,
        val secondaryButtonLabel: Int = ScanResourceIds.errorSecondaryButtonLabel,
    )

    override fun createInitialState(): ViewState {
        // For example, DuplicateBon yields the four duplicate-bon resources, and any other code
        // falls to ViewState() with its defaults.
        return when (route.errorCode) {
            PelteNorErrorCode.DuplicateBon -> ViewState(
                title = ScanResourceIds.duplicateBonTitle,
                message = ScanResourceIds.duplicateBonMessage,
                primaryButtonLabel = ScanResourceIds.duplicateBonPrimaryButtonLabel,
                secondaryButtonLabel = ScanResourceIds.duplicateBonSecondaryButtonLabel
            )
            else -> ViewState()
        }
    }

    sealed class DuplicateBonIntent {
        data object TryAgain : DuplicateBonIntent()
        data object Cancel : DuplicateBonIntent()
    }

    fun handleIntent(intent: DuplicateBonIntent) {
        when (intent) {
            DuplicateBonIntent.TryAgain -> {
                // A duplicate starts a new scan in place of this screen; any other code reopens
                // the confirm screen with the id, poiId, amount, date and time kept in the route.
                when (route.errorCode) {
                    PelteNorErrorCode.DuplicateBon -> navigator.pelteNor.navigateToPelteNorScreen(PopMode.PopCurrent, true)
                    else -> navigator.pelteNor.navigateToPelteNorConfirmScreen(
                        id = route.id,
                        poiId = route.poiId,
                        amount = route.amount,
                        date = route.date,
                        time = route.time,
                        popMode = PopMode.PopCurrent,
                        onlyIfResumed = true
                    )
                }
            }
            // Cancel ignores the error code and leaves for the club screen with a forced refresh.
            DuplicateBonIntent.Cancel -> {
                navigator.account.navigateToClubScreen(popMode = PopMode.PopToDirectionAndReplace, forceRefresh = true)
            }
        }
    }

}
