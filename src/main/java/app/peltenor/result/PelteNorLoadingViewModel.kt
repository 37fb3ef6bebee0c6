/*
 * Runs the upload-and-poll step for a scanned image and decides where the user goes next. The init
 * block reads the image at the route's path, hands the bytes and crop flag to the use case and
 * collects its status stream for the life of viewModelScope. Any non-loading status first cuts the
 * indicator list to its final entry and holds it for two seconds, then an error, a completed poll
 * or a failed poll each records an analytics event and navigates away, popping this screen. A
 * pending poll leaves the user here.
 */
package app.peltenor.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics.peltenor.PelteNorOcrResultEvent
import app.peltenor.PollPelteNorResponse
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

    /**
     * The default lists all five indicator steps; the init pipeline replaces it with only the
     * final entry once a non-loading status arrives, and nothing restores the longer list.
     */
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
     * Property initializers and init blocks run in declaration order, so route must stay above the
     * init block that reads it.
     */
    private val route: ResultLoadingRoute = savedStateHandle.toRoute<ResultLoadingRoute>()

    fun handleIntent(intent: PelteNorLoadingIntent) {
        when (intent) {
            // Cancelling only navigates; the collection started in init is not stopped here and
            // ends when viewModelScope is cancelled.
            PelteNorLoadingIntent.CancelIntent -> navigator.account.navigateToClubScreen(
                popMode = AppNavigator.PopMode.PopToDirectionAndReplace
            )
        }
    }

    init {
        val imagePath = route.imagePath

        // Set before the flow starts, so the use case has the crop flag before it is observed.
        postAndPollPelteNorUseCase.setCropped(route.isCropped)

        // Each flowOn affects only the operators above it: the file read runs on the IO
        // dispatcher, setImage and observe on the default dispatcher, and the later operators in
        // viewModelScope's context. flatMapLatest drops the previous observation if the file flow
        // emits new bytes.
        fileToByteArrayConverter.readFileAsFlow(imagePath)
            .flowOn(dispatchers.ioDispatcher)
            .flatMapLatest { bytes ->
                postAndPollPelteNorUseCase.setImage(bytes)
                postAndPollPelteNorUseCase.observe()
            }
            .flowOn(dispatchers.defaultDispatcher)
            .transformLatest { status ->
                if (status !is Resource.Loading) {
                    // This also runs for a Success whose poll is still pending, so a pending
                    // result already shows the final indicator text and costs two seconds before
                    // it is emitted.
                    updateState {
                        it.copy(
                            indicatorText = listOf(R.string.bon_scan_loading_indicator_final)
                        )
                    }
                    // keep the final indicator text visible before leaving the screen
                    delay(2000)
                }
                emit(status)
            }
            .onEach { status ->
                when (status) {
                    is Resource.Error -> {
                        // Resource.Error is a failure of the request itself, unlike
                        // PollProgress.Error below; the same image path and crop flag are passed
                        // to the error screen.
                        tracker.trackProviderEvent(PelteNorOcrResultEvent(PelteNorOcrResultEvent.PelteNorResultState.Error))
                        navigator.pelteNor.navigateToPelteNorResultErrorScreen(
                            imagePath,
                            route.isCropped,
                            AppNavigator.PopMode.PopCurrent
                        )
                    }

                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        val response = status.data
                        // result may be null even on a completed poll; the navigation below then
                        // sends null store, poi, date and time and an amount of 0f.
                        val result = response.pollPelteNorResponse.result
                        // A pending poll leaves the user on this screen while the flow keeps
                        // collecting.
                        when (response.pollPelteNorResponse.progress) {
                            PollPelteNorResponse.PollProgress.Completed -> {
                                tracker.trackProviderEvent(PelteNorOcrResultEvent(PelteNorOcrResultEvent.PelteNorResultState.Valid))
                                navigator.pelteNor.navigateToPelteNorResultScreen(
                                    id = response.postPelteNorResponse.id,
                                    storeName = result?.poi?.name,
                                    poiId = result?.poi?.id,
                                    amount = result?.amount ?: 0f,
                                    date = result?.date,
                                    time = result?.time,
                                    isPelteNorResultStoreEnabled = response.isPelteNorResultStoreEnabled,
                                    isPelteNorResultAmountEnabled = response.isPelteNorResultAmountEnabled,
                                    isPelteNorResultDateEnabled = response.isPelteNorResultDateEnabled,
                                    isPelteNorResultTimeEnabled = response.isPelteNorResultTimeEnabled,
                                    popMode = AppNavigator.PopMode.PopCurrent
                                )
                            }

                            // The poll finished but the backend reported an error, so the user
                            // goes to the invalid-result screen and the image path is not passed
                            // on.
                            PollPelteNorResponse.PollProgress.Error -> {
                                tracker.trackProviderEvent(PelteNorOcrResultEvent(PelteNorOcrResultEvent.PelteNorResultState.Invalid))
                                navigator.pelteNor.navigateToPelteNorInvalidResultScreen(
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
