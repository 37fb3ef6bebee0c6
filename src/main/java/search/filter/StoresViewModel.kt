/*
 * Manages a store picker. Preselected ids come from the navigation route, grouped stores are
 * observed through a use case, and each emission is turned into rows: a top header, one header per
 * group and one row per store, flagged when its id is selected. Clicking a store toggles its id
 * and rebuilds the rows. Cancel navigates back. Submit navigates back and passes the selected ids
 * under a result key.
 */
package search.filter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.core.ui.StringIds
import app.lists.ui.HorizontalListHeaderData
import app.lists.ui.ListItemData
import app.lists.ui.VerticalListHeaderItemData
import app.lists.ui.VerticalListItemData
import app.navigation5.AppNavigator
import app.poi3.PoiGroups
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import poi.usecase.PoiFilterUseCaseBase
import search.navigation.StoresRoute

class StoresViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val dispatchers: DispatcherProvider,
    private val getStoresUseCase: PoiFilterUseCaseBase,
) : StateViewModel<StoresViewModel.ViewState, StoresViewModel.Intent>() {

  companion object {
    /**
     * Key passed to navigateBackWithResult together with the selected id list.
     */
    const val SEARCH_SELECTED_STORES_RESULT_KEY = "SEARCH_SELECTED_STORES_RESULT_KEY"
  }

  data class ViewState(
      val state: LoadState = LoadState.Initial,
      val selectedItemIds: List<String>,
      val listItems: List<ListItemData> = listOf(),
  )

  sealed class Intent {
    data object OnCancelClicked : Intent()

    data object OnSubmitClicked : Intent()

    data class OnStoreClicked(val storeId: String) : Intent()
  }

  /**
   * Decoded from saved state using the route's type map. Its selected ids seed the initial state.
   */
  private val args: StoresRoute = savedStateHandle.toRoute<StoresRoute>(StoresRoute.typeMap)

  override fun createInitialState(): ViewState {
    return ViewState(
        selectedItemIds = args.storesScreenArgs.selectedIds ?: listOf(),
    )
  }

  init {
    // Starts observing stores as soon as the view model is created, so rows appear without any
    // intent.
    refresh()
  }

  fun handleIntent(intent: Intent) {
    when (intent) {
      is Intent.OnStoreClicked -> {
        // The toggle is computed from the current state before the update. For example, a
        // selection of [a, b] followed by a click on b gives [a].
        val newSelection = currentState.toggleSelection(selectedStoreId = intent.storeId)
        updateState { it.copy(selectedItemIds = newSelection) }

        // The rows' selected flags are read from currentState when they are built, so they must be
        // rebuilt to reflect the new selection.
        refresh()
      }

      Intent.OnCancelClicked -> {
        navigator.navigateBack()
      }

      Intent.OnSubmitClicked -> {
        navigator.navigateBackWithResult(
            SEARCH_SELECTED_STORES_RESULT_KEY,
            currentState.selectedItemIds)
      }
    }
  }

  /**
   * Produces the top header, then for each group its header followed by its store rows. When the
   * resource has no data, only the top header remains.
   */
  private fun Resource<PoiGroups>.toListItems(): List<ListItemData> {
    val groups = this.data
    return buildList {
      add(HorizontalListHeaderData(StringIds.storesHeader))

      if (groups != null) {
        for (group in groups) {
          add(VerticalListHeaderItemData(group.name))

          for (store in group.pois) {
            add(
                VerticalListItemData(
                    store.name,
                    store.id,
                    currentState.selectedItemIds.contains(store.id),
                ))
          }
        }
      }
    }
  }

  private fun ViewState.toggleSelection(selectedStoreId: String): List<String> {
    return if (selectedItemIds.contains(selectedStoreId)) {
      // minus drops a single occurrence. The toggle never adds an id that is already present, so
      // no duplicates remain.
      selectedItemIds - selectedStoreId
    } else {
      selectedItemIds + selectedStoreId
    }
  }

  private fun refresh() {
    // The use case flow is collected on the IO dispatcher. The mapping below runs on the default
    // dispatcher.
    val filterItemsFlow = getStoresUseCase.observe().flowOn(dispatchers.ioDispatcher)

    filterItemsFlow
        .map { resource -> resource to resource.toListItems() }
        .flowOn(dispatchers.defaultDispatcher)
        .onEach {
          // Every emission sets the state to Success and replaces all rows, whatever the resource
          // contains.
          updateState { state ->
            state.copy(
                state = LoadState.Success,
                listItems = it.second,
            )
          }
        }
        .launchIn(viewModelScope)
  }
}
