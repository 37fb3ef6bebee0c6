/*
 * Holds the load state and the flattened list for the services screen. On construction it
 * subscribes to the service-items use case and turns each Resource into list items with
 * ServiceListBuilder. It stores those items along with the LoadState that matches the Resource
 * subtype. Navigation intents from the screen are forwarded to AppNavigator.
 */
package services

import androidx.lifecycle.viewModelScope
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation.helper.navigateToServiceItem
import app.navigation5.AppNavigator
import app.services.ServiceItem
import app.services.ServiceItemsUseCase
import app.servicelist.ServiceListBuilder
import app.servicelist.ServiceListItem
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ServicesScreenViewModel(
    private val navigator: AppNavigator,
    private val getServiceItemsUseCase: ServiceItemsUseCase,
    private val dispatchers: DispatcherProvider
) : StateViewModel<ServicesScreenViewModel.ViewState, ServicesScreenViewModel.ServicesScreenIntent>() {

    init {
        // Collection starts as soon as the object is built and runs in viewModelScope, so it stops
        // when the view model is cleared.
        observeServiceItems()
    }

    /**
     * Until the first emission arrives, the screen sees Initial with an empty list.
     */
    override fun createInitialState(): ViewState = ViewState()

    sealed class ServicesScreenIntent {
        data class NavigateToServiceItem(val serviceItem: ServiceItem) : ServicesScreenIntent()
        object NavigateUp : ServicesScreenIntent()
    }

    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val listItemData: List<ServiceListItem> = emptyList(),
    )

    fun handleIntent(intent: ServicesScreenIntent) {
        when (intent) {
            is ServicesScreenIntent.NavigateToServiceItem -> {
                navigateToServiceItem(intent.serviceItem, navigator, true)
            }
            ServicesScreenIntent.NavigateUp -> {
                navigator.navigateBack(true)
            }
        }
    }

    private fun observeServiceItems() {
        // flowOn moves only the use case's upstream flow onto the default dispatcher; map and
        // onEach still run in viewModelScope's context.
        getServiceItemsUseCase.observe()
            .flowOn(dispatchers.defaultDispatcher)
            .map { resource ->
                val listItems = resource.data?.serviceItems?.let { items ->
                    ServiceListBuilder(items).buildListItems()
                } ?: emptyList()
                // Pairing the resource with its built list lets onEach choose the LoadState from
                // the Resource subtype.
                resource to listItems
            }
            .onEach { (resource, listItems) ->
                when (resource) {
                    is Resource.Loading -> updateState { it.copy(state = LoadState.Loading, listItemData = listItems) }
                    is Resource.Success -> updateState {
                        // Each branch replaces both fields together, so the state and the list
                        // always come from the same emission.
                        it.copy(state = LoadState.Success, listItemData = listItems)
                    }
                    is Resource.Error -> updateState {
                        it.copy(state = LoadState.Error, listItemData = listItems)
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
