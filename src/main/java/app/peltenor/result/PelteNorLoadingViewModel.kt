package app.peltenor.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics.peltenor.PelteNorOcrResultEvent
import app.peltenor.PelteNorCompletion
import app.norderix.PelteNorResultUseCase
import app.navigation2.ResultLoadingRoute
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import file.FileReader
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import tracking.Tracker

class PelteNorLoadingViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val postAndPollPelteNorUseCase: PelteNorResultUseCase,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker,
    private val fileToByteArrayConverter: FileReader,
) :
    StateViewModel<
            PelteNorLoadingViewModel.PelteNorLoadingViewState,
            PelteNorLoadingViewModel.PelteNorLoadingIntent,
            >() {

    sealed class PelteNorLoadingIntent {
        object CancelIntent : PelteNorLoadingIntent()
    }

    data class PelteNorLoadingViewState(
        val indicatorText: List<Int> =
            listOf(
                R.string.bon_scan_loading_indicator_first,
                R.string.bon_scan_loading_indicator_second,
                R.string.bon_scan_loading_indicator_third,
                R.string.bon_scan_loading_indicator_fourth,
                R.string.bon_scan_loading_indicator_final
            ),
    )

    override fun createInitialState(): PelteNorLoadingViewState = PelteNorLoadingViewState()

    /**
     * Properties and init blocks run in declaration order. The init block below reads this, so it
     * must stay declared above init.
     */
    private val state: ResultLoadingRoute = savedStateHandle.toRoute<ResultLoadingRoute>()

    fun handleIntent(intent: PelteNorLoadingIntent) {
        when (intent) {
            PelteNorLoadingIntent.CancelIntent -> navigator.getSessionNavigator().navigateToStartScreen(
                mode = AppNavigator.PopMode.PopToDirectionAndReplace,
                clearSessionSpecificRoutes = true
            )
        }
    }

    init {
        val imagePath = state.imagePath

        // Set before the flow starts, so the use case has the image before any progress call.
        postAndPollPelteNorUseCase.setImage(state.image)

        fileToByteArrayConverter.readFileAsFlow(imagePath)
            .flowOn(dispatchers.ioDispatcher)
            .flatMapLatest { bytes ->
                postAndPollPelteNorUseCase.getProgress(bytes)
                postAndPollPelteNorUseCase.observe()
            }
            .flowOn(dispatchers.defaultDispatcher)
            .transformLatest { status ->
                if (status !is Resource.Loading) {
                    setViewState {
                        copy(
                            indicatorText = listOf(R.string.bon_scan_loading_indicator_final)
                        )
                    }
                    // keep the final indicator text visible before leaving the screen
                    delay(2000)
                }
                // Loading passes through without delay, and onEach ignores it.
                emit(status)
            }
            .onEach { status ->
                when (status) {
                    is Resource.Error -> {
                        tracker.trackEvent(PelteNorOcrResultEvent(PelteNorOcrResultEvent.PelteNorResultState.Error))
                        navigator.getPelteNorNavigator().navigateToPelteNorResultErrorScreen(
                            imagePath,
                            state.image,
                            AppNavigator.PopMode.PopCurrent
                        )
                    }

                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        val poi = status.data.poi
                        val completion = status.data.completion
                        // Any other completion status leaves the user on this screen while the
                        // flow keeps collecting.
                        when (completion.status) {
                            PelteNorCompletion.Status.Completed -> {
                                tracker.trackEvent(PelteNorOcrResultEvent(PelteNorOcrResultEvent.PelteNorResultState.Valid))
                                // PopCurrent replaces this loading screen, so Back does not return
                                // to it. A missing receipt amount is sent as 0f.
                                navigator.getPelteNorNavigator().navigateToPelteNorResultScreen(
                                    poi.id,
                                    completion.receipt?.shop?.name,
                                    completion.receipt?.shop?.city,
                                    completion.receipt?.amount ?: 0f,
                                    completion.receipt?.date,
                                    completion.receipt?.receiptNumber,
                                    status.data.scanId,
                                    status.data.points,
                                    status.data.action,
                                    status.data.message,
                                    AppNavigator.PopMode.PopCurrent
                                )
                            }

                            PelteNorCompletion.Status.Error -> {
                                tracker.trackEvent(PelteNorOcrResultEvent(PelteNorOcrResultEvent.PelteNorResultState.Invalid))
                                navigator.getPelteNorNavigator().navigateToPelteNorInvalidScreen(
                                    AppNavigator.PopMode.PopCurrent
                                )
                            }

                            else -> {}
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
