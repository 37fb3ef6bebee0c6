/*
 * Drives a search result sheet from intents passed to handleIntent. Refresh pushes the
 * constructor's query, type filter and liked-only flag into the result use case, then collects its
 * stream. Each emitted resource is paired with list items built by ResultMapper and folded into
 * the view state. Only one collection runs at a time because refreshJob is cancelled before a new
 * one starts. LikePoi checks the current user first, and a successful like forces a refresh so the
 * sheet shows the new like state.
 */
package app.map.result

import androidx.lifecycle.viewModelScope
import app.account.User
import app.analytics.login.UserLoginEvent
import app.core.Resource
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.map.MapSearchResult
import app.map.usecase.ResultUseCase
import app.poi3.Poi
import app.poi3.PoiType
import app.navigation5.AppNavigator
import app.ui.model.ContentData
import app.ui.model.ResultMapper
import app.user.usecase.CurrentUserUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import poi.usecase.PoiLikeParams
import poi.usecase.PoiLikeUseCaseBase

/**
 * ViewModel to handle search results based on the search query and filter
 */
class ResultSheetScreenViewModel(
    private val getMapSearchResultUseCase: ResultUseCase,
    private val getUserUseCase: CurrentUserUseCase,
    private val likePoiUseCase: PoiLikeUseCaseBase,
    private val navigator: AppNavigator,
    private val query: String?,
    private val typeFilter: PoiType?,
    private val likedPoisOnly: Boolean = false,
) : StateViewModel<ResultSheetScreenViewModel.ViewState, ResultSheetScreenViewModel.Intent>() {

    /**
     * Seeds the state with the constructor's query so it shows before any result arrives; the
     * other fields keep their defaults.
     */
    override fun createInitialState(): ViewState =
        ViewState(
            query = query,
        )

    /**
     * Holds the collection started by the latest refresh; it is null until the first refresh.
     */
    private var refreshJob: Job? = null

    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.LikePoi -> likePoi(intent.poi)
            is Intent.Refresh -> refresh(intent.forceRefresh)
        }
    }

    private fun likePoi(poi: Poi) {
        // Stays false when the first user emission has no data or the account is not Registered,
        // and then the sign-in screen opens instead of the like call.
        var isSignedIn = false
        viewModelScope.launch {
            getUserUseCase.observe().first().data?.let { user ->
                val userSignInStatus = user.signInStatus
                if (userSignInStatus == User.AccountState.Registered) {
                    isSignedIn = true
                }
            }

            if (!isSignedIn) {
                navigator.signIn.navigateToSignInScreen(
                    origin = UserLoginEvent.UserLoginOrigin.Poi.label,
                )
                return@launch
            }

            // A liked poi gets Unlike and an unliked one gets Like; action and id are both set
            // before the use case's first emission is read below.
            likePoiUseCase.setAction(
                action = if (poi.isLiked) PoiLikeParams.LikeAction.Unlike else PoiLikeParams.LikeAction.Like,
            )
            likePoiUseCase.setPoiId(poiId = poi.id)
            // Only a Success result triggers the forced refresh; any other first emission leaves
            // the sheet as it is.
            if(likePoiUseCase.observe().first() is Resource.Success){
                refresh(true)
            }
        }
    }

    private fun refresh(forceRefresh: Boolean) {
        getMapSearchResultUseCase.setQuery(query)
        getMapSearchResultUseCase.setTypeFilter(typeFilter)
        getMapSearchResultUseCase.setLikedPoisOnly(likedPoisOnly)
        getMapSearchResultUseCase.setForceRefresh(forceRefresh)
        // Cancelling first stops an earlier collection from writing stale results into the state.
        refreshJob?.cancel()
        // With mapLatest, a newer emission cancels any state update still running for an older
        // one.
        refreshJob = SearchResultFlow(getMapSearchResultUseCase.observe())
            .mapLatest { data ->
                updateState {
                    buildViewState(data.first, data.second, it)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun buildViewState(
        result: Resource<MapSearchResult>,
        listItemData: List<ContentData>,
        viewState: ViewState
    ): ViewState {
        // When the resource has no data, query and filter become null, while likedPoisOnly falls
        // back to the current state's value.
        val mapSearchResult = result.data
        return viewState.copy(
            state = LoadState.fromResult(result),
            query = mapSearchResult?.query,
            typeFilter = mapSearchResult?.typeFilter,
            likedPoisOnly = mapSearchResult?.likedPoisOnly ?: currentState.likedPoisOnly,
            listItemData = listItemData,
        )
    }

    /**
     * Wraps the use case stream so that each resource is emitted as a pair of the resource and its
     * mapped list items.
     */
    private class SearchResultFlow(private val flow: Flow<Resource<MapSearchResult>>) :
        Flow<Pair<Resource<MapSearchResult>, List<ContentData>>> {
        override suspend fun collect(
            collector: FlowCollector<Pair<Resource<MapSearchResult>, List<ContentData>>>,
        ) {
            flow.collect(MappingCollector(collector))
        }

        private class MappingCollector(private val collector: FlowCollector<Pair<Resource<MapSearchResult>, List<ContentData>>>) :
            FlowCollector<Resource<MapSearchResult>> {
            override suspend fun emit(value: Resource<MapSearchResult>) {
                collector.emit(
                    value to ResultMapper(result = value).buildItems()
                )
            }
        }
    }

    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val query: String? = null,
        val typeFilter: PoiType? = null,
        val likedPoisOnly: Boolean = false,
        val listItemData: List<ContentData> = emptyList(),
    )

    sealed class Intent {
        data class Refresh(val forceRefresh: Boolean = false) : Intent()
        data class LikePoi(val poi: Poi): Intent()
    }
}
