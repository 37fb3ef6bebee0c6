/*
 * Keeps the opening-hours screen state and turns intents into navigation or reloads. On
 * construction and on each Refresh intent, it asks the use case to load and then collects the use
 * case's observed Resource flow. Each emission is mapped to list rows off the main path, and the
 * rows replace the current items. The Resource subtype sets the LoadState that the screen uses for
 * its refresh indicator.
 */
package app.openinghours

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.openinghours.model.OpeningHours
import app.openinghours2.OpeningHoursUseCase
import app.poi.hours.OpeningHoursListBuilder
import app.poi.hours.PoiListItem
import app.poi.hours.PoiOpeningHourErrorData
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class OpeningHoursScreenViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val getGlobalOpeningHoursUseCase: OpeningHoursUseCase,
    private val dispatchers: DispatcherProvider,
) : StateViewModel<OpeningHoursScreenViewModel.ViewState, OpeningHoursScreenViewModel.OpeningHoursIntent>() {

    /**
     * Starts as Initial with no rows until the first emission arrives.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val items: List<PoiListItem> = emptyList(),
    )

    sealed class OpeningHoursIntent {
        object Back : OpeningHoursIntent()
        data class Refresh(
            val forceRefresh: Boolean,
        ) : OpeningHoursIntent()
    }

    /**
     * Loading starts at construction with forceRefresh false, before the screen sends any intent.
     */
    init {
        refresh()
    }

    override fun createInitialState() = ViewState()

    fun dispatch(intent: OpeningHoursIntent) {
        when (intent) {
            OpeningHoursIntent.Back -> navigator.navigateBack()
            is OpeningHoursIntent.Refresh -> refresh(intent.forceRefresh)
        }
    }

    private fun refresh(forceRefresh: Boolean = false) {
        refreshGlobalOpeningHours(forceRefresh)
    }

    /**
     * The use case is invoked before observe() is collected, and each call launches a new
     * collection in viewModelScope.
     */
    private fun refreshGlobalOpeningHours(forceRefresh: Boolean) {
        getGlobalOpeningHoursUseCase.invoke(forceRefresh)

        // By flowOn semantics, observe() runs on the default dispatcher and the map runs on the IO
        // dispatcher, while onEach runs in viewModelScope's context.
        getGlobalOpeningHoursUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .map {
                // Pairing keeps the Resource, which decides the state, together with the rows
                // built from it.
                Pair(it, toItems(it))
            }
            .flowOn(dispatchers.ioDispatcher)
            .onEach { (it, items) ->
                val currentState = currentState.copy(
                    items = items,
                )

                // Items are replaced on every emission, Loading and Error included; for example,
                // an Error that still carries data keeps rows built from that data while the state
                // shows Error.
                when (it) {
                    is Resource.Error -> updateState {
                        currentState.copy(
                            state = LoadState.Error
                        )
                    }
                    is Resource.Loading -> updateState {
                        currentState.copy(
                            state = LoadState.Loading
                        )
                    }
                    is Resource.Success -> updateState {
                        currentState.copy(
                            state = LoadState.Success
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only an Error with null data yields the single error row. Any other case, even Loading with
     * null data, goes to the builder.
     */
    private fun toItems(
        openingHoursResult: Resource<OpeningHours>,
    ): List<PoiListItem> {
        val hours = openingHoursResult.data

        return when {
            openingHoursResult is Resource.Error && hours == null -> {
                listOf(
                    PoiOpeningHourErrorData(key = 0)
                )
            }
            else -> {
                // The data is passed to the builder as is, and it may be null; the builder is
                // always told these are global hours.
                val builder = OpeningHoursListBuilder(
                    openingHours = hours,
                    isGlobalOpeningHours = true,
                )

                builder.buildItems()
            }
        }
    }
}
