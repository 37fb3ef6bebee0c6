/*
 * Builds the success screen state for a completed scan from its navigation route and handles the
 * screen's two buttons. createInitialState turns the route's action string into a PelteNorAction,
 * picks the title, message and duration strings for that action and chooses the amount string by
 * whether the points are zero. NextScan records a scan event and reopens the scan screen, while
 * Done goes to the club screen with a forced refresh.
 */
package app.peltenor.result

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.analytics.peltenor.PelteNorUserScanEvent
import app.peltenor.PostPelteNorCompletionResponse
import app.navigation2.CompletionSuccessRoute
import app.peltenor.result.PelteNorSuccessViewModel.PelteNorSuccessViewState
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import tracking.Tracker

class PelteNorSuccessViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val tracker: Tracker
) : StateViewModel<PelteNorSuccessViewState, PelteNorSuccessViewModel.PelteNorSuccessIntent>() {
    /**
     * These defaults match a Transaction with no points; createInitialState replaces every field
     * except state from the route.
     */
    data class PelteNorSuccessViewState(
        val state: LoadState = LoadState.Initial,
        val titleResId: Int = R.string.bon_scan_success_transaction_title,
        val messageResId: Int = R.string.bon_scan_success_transaction_message,
        val amountResId: Int = R.string.bon_scan_success_no_points,
        val amount: Int? = null,
        val durationResId: Int = R.string.bon_scan_success_transaction_duration
    )

    sealed class PelteNorSuccessIntent {
        data object NextScan : PelteNorSuccessIntent()
        data object Done : PelteNorSuccessIntent()
    }

    private val route: CompletionSuccessRoute = savedStateHandle.toRoute<CompletionSuccessRoute>()

    /**
     * Example: action "Clarification" with 5 points gives the clarification title, message and
     * duration strings, bon_scan_success_points and amount 5, while "Transaction" with 0 points
     * gives the transaction strings and bon_scan_success_no_points.
     */
    override fun createInitialState(): PelteNorSuccessViewState {

        // valueOf throws IllegalArgumentException unless the route string exactly matches a
        // PelteNorAction name.
        val action = PostPelteNorCompletionResponse.PelteNorAction.valueOf(route.action)

        // These when expressions have no else branch, so adding a PelteNorAction constant stops
        // compiling until each of the three is extended.
        val titleResId = when (action) {
            PostPelteNorCompletionResponse.PelteNorAction.Transaction -> R.string.bon_scan_success_transaction_title
            PostPelteNorCompletionResponse.PelteNorAction.Clarification -> R.string.bon_scan_success_clarification_title
        }

        // Only exactly 0 selects the no-points string; any other value, negative ones included,
        // selects the points string, while amount below keeps the raw value.
        val amountResId = if (route.points == 0) {
            R.string.bon_scan_success_no_points

        } else {
            R.string.bon_scan_success_points
        }

        val duration = when (action) {
            PostPelteNorCompletionResponse.PelteNorAction.Transaction -> R.string.bon_scan_success_transaction_duration
            PostPelteNorCompletionResponse.PelteNorAction.Clarification -> R.string.bon_scan_success_clarification_duration
        }

        val messageResId = when (action) {
            PostPelteNorCompletionResponse.PelteNorAction.Transaction -> R.string.bon_scan_success_transaction_message
            PostPelteNorCompletionResponse.PelteNorAction.Clarification -> R.string.bon_scan_success_clarification_message
        }

        return PelteNorSuccessViewState(
            state = LoadState.Initial,
            titleResId = titleResId,
            messageResId = messageResId,
            amountResId = amountResId,
            amount = route.points,
            durationResId = duration
        )
    }

    fun handleIntent(intent: PelteNorSuccessIntent) {
        when (intent) {
            PelteNorSuccessIntent.NextScan -> {
                // The event is recorded before navigating and names this screen as the origin of
                // the new scan.
                tracker.trackProviderEvent(PelteNorUserScanEvent(PelteNorUserScanEvent.ScanOrigin.PelteNorCompletionSuccessScreen))

                navigator.pelteNor.navigateToPelteNorScreen(AppNavigator.PopMode.PopCurrent, true)
            }

            PelteNorSuccessIntent.Done -> {
                // Unlike NextScan, this leaves the scan flow for the club screen.
                navigator.account.navigateToClubScreen(forceRefresh = true, popMode = AppNavigator.PopMode.PopToDirectionAndReplace)
            }
        }
    }
}
