/*
 * Runs a use case for the ViewModel's lifetime. The route's type is set on the use case, its
 * result flow is collected in viewModelScope with upstream work on the default dispatcher, and
 * each result either marks the state as loading or replaces this screen. The screen's only intent
 * navigates back.
 */
package app.webview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.belnenor.navigation.BelneNorLoadingRoute
import app.belnenor.navigation.BelneNorNavigationData
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import belnenor.BaseBelneNorUseCase
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Gets the web url for the route's type, then replaces itself with the web view or, when the url
 * can't be had, with the error screen.
 */
class LoadingViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val getBelneNorUrlUseCase: BaseBelneNorUseCase,
    private val dispatchers: DispatcherProvider,
) : StateViewModel<LoadingViewModel.ViewState, LoadingViewModel.LoadingIntent>() {

    /**
     * The type map decodes the route's custom navigation data from the SavedStateHandle.
     */
    private val arguments = savedStateHandle.toRoute<BelneNorLoadingRoute>(BelneNorNavigationData.typeMap)

    /**
     * The state starts as LoadState.Initial; only a Loading result changes it.
     */
    override fun createInitialState() = ViewState()

    init {
        val type = arguments.navigationData.belneNorType
        // The type is set on the use case before its flow is obtained.
        getBelneNorUrlUseCase.belneNorUrlType = type
        // Success and Error both pop this screen with PopCurrent, so going back from the web view
        // or the error screen skips the loader.
        getBelneNorUrlUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> updateState { it.copy(state = LoadState.Loading) }
                    is Resource.Success -> navigator.belneNor.navigateToWebViewScreen(
                        result.data, type, AppNavigator.PopMode.PopCurrent
                    )
                    is Resource.Error -> navigator.belneNor.navigateToBelneNorErrorScreen(
                        type, arguments.navigationData.origin, AppNavigator.PopMode.PopCurrent
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    fun handleIntent(intent: LoadingIntent) {
        when (intent) {
            // Back leaves the loader.
            LoadingIntent.LoadingIntentObject -> navigator.navigateBack()
        }
    }

    sealed class LoadingIntent {
        data object LoadingIntentObject : LoadingIntent()
    }

    data class ViewState(
        val state: LoadState = LoadState.Initial,
    )
}
