/*
 * Drives a filter item selection screen: route arguments are read from the saved state and turned
 * into the initial view state, and each intent becomes either a state update or a navigation call.
 * Selection changes only replace selectedFilterItems, so nothing leaves the screen until submit
 * sends the selected ids back under a fixed result key. Cancelling navigates back without a
 * result.
 */
package search.filter

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.filterItems.model.FilterItem
import app.navigation5.AppNavigator
import search.navigation.FilterItemSelectionRoute

class FilterViewModel(
    private val savedState: SavedStateHandle,
    private val navigator: AppNavigator,
    private val dispatchers: DispatcherProvider,
) : StateViewModel<FilterViewModel.ViewState, FilterViewModel.Intent>() {

    private val args = savedState.toRoute<FilterItemSelectionRoute>(FilterItemSelectionRoute.typeMap)

    override fun createInitialState(): ViewState {
        val filterItemArgs = args.filterItemScreenArgs
        // The initial selection is the filterItems whose id appears in selectedIds, so unknown ids
        // are dropped; e.g. items a, b, c with selectedIds [b, x] give [b].
        return with(filterItemArgs) {
            ViewState(
                title = title,
                filterItems = filterItems,
                selectedFilterItems = filterItems.filter { it.id in selectedIds },
            )
        }
    }

    fun handleIntent(intent: Intent) =
        when (intent) {
            is Intent.HandleSubmit -> {
                // Only ids are returned, and a null selection submits an empty list.
                val selectedFilterItems = currentState.selectedFilterItems?.map { it.id } ?: listOf()
                navigator.navigateBackWithResult(
                    key = "SEARCH.FILTER_ITEM_SELECTION_RESULT_KEY",
                    value = selectedFilterItems,
                )
            }

            is Intent.HandleCancel -> {
                navigator.navigateBack()
            }

            is Intent.FilterItemsSelected ->
                updateState {
                    // The whole selection is replaced, and null stays null until submit maps it to
                    // an empty list.
                    it.copy(selectedFilterItems = intent.filterItems)
                }
        }

    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val title: String = "",
        val filterItems: List<FilterItem> = emptyList(),
        val selectedFilterItems: List<FilterItem>? = null,
    )

    sealed class Intent {
        data class FilterItemsSelected(val filterItems: List<FilterItem>?) : Intent()

        data object HandleSubmit : Intent()

        data object HandleCancel : Intent()
    }

    companion object
}
