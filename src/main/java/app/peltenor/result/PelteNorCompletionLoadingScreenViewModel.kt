/*
 * Sends a completion to the backend and routes to the result screen once it finishes. On creation,
 * the view model reads its navigation arguments and feeds them into the use case. It then observes
 * the use case's results in viewModelScope. An error is tracked and opens the error screen with
 * the same arguments. A success is tracked with its action mapped to an analytics destination,
 * then opens the success screen. Both navigations pop this loading screen.
 */
package app.peltenor.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics.peltenor.PelteNorSubmissionErrorEvent
import app.analytics.peltenor.PelteNorUserConfirmScanEvent
import app.peltenor.PostPelteNorCompletion
import app.peltenor.PostPelteNorCompletionResponse
import app.peltenor.fromNameOrNone
import app.norderix.PelteNorCompletionUseCase
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation2.CompletionLoadingRoute
import app.navigation5.AppNavigator
import tracking.Tracker
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PelteNorCompletionLoadingScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val postPelteNorCompletionUseCase: PelteNorCompletionUseCase,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker,
) : StateViewModel<PelteNorCompletionLoadingScreenViewModel.ViewState, Any>() {
    private val args = savedStateHandle.toRoute<CompletionLoadingRoute>()

    init {
        // The id and completion are set before observe() is called below, so the observed flow
        // starts with its inputs in place.
        postPelteNorCompletionUseCase.setId(args.id)
        // An amount of 0f is sent as null, while any other value such as 2.5f is sent unchanged.
        postPelteNorCompletionUseCase.setCompletion(
            PostPelteNorCompletion(
                poiId = args.poiId,
                amount = if (args.amount == 0f) null else args.amount,
                date = args.date,
                time = args.time,
            )
        )

        // flowOn moves only the upstream use-case work onto the default dispatcher. The onEach
        // handler and navigation run in viewModelScope's context. Loading results are ignored.
        postPelteNorCompletionUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> Unit

                    is Resource.Error -> {
                        tracker.trackProviderEvent(PelteNorSubmissionErrorEvent())

                        // This passes the raw args, so an amount of 0f reaches the error screen as
                        // 0f, not null.
                        navigator.pelteNor.navigateToPelteNorCompletionErrorScreen(
                            id = args.id,
                            poiId = args.poiId,
                            amount = args.amount,
                            date = args.date,
                            time = args.time,
                            errorCode = result.fromNameOrNone(),
                            popMode = AppNavigator.PopMode.PopCurrent,
                        )
                    }

                    is Resource.Success -> {
                        val response = result.data

                        // This when is used as an expression, so it must cover every
                        // PelteNorAction. A new action won't compile until it is mapped here.
                        val destination = when (response.action) {
                            PostPelteNorCompletionResponse.PelteNorAction.Transaction -> {
                                PelteNorUserConfirmScanEvent.ConfirmScanDestination.Transaction
                            }

                            PostPelteNorCompletionResponse.PelteNorAction.Clarification -> {
                                PelteNorUserConfirmScanEvent.ConfirmScanDestination.Clarification
                            }
                        }

                        tracker.trackProviderEvent(PelteNorUserConfirmScanEvent(destination = destination))

                        // The action is passed as its enum name, and a missing points value
                        // becomes 0.
                        navigator.pelteNor.navigateToPelteNorCompletionSuccessScreen(
                            action = response.action.name,
                            points = response.points ?: 0,
                            popMode = AppNavigator.PopMode.PopCurrent,
                        )
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * The state starts as Loading, and nothing in this class changes it.
     */
    override fun createInitialState(): ViewState = ViewState()

    data class ViewState(
        val state: LoadState = LoadState.Loading,
    )
}
