/*
 * Backs the discovery sheet screen: a Refresh intent collects sheet content and turns each result
 * into a load state plus a list of discovery items, while a LikePoi intent flips a poi's like and
 * then forces a refresh. Both paths enter through dispatch. refreshJob is the shared state that
 * makes sure only the newest content collection writes the view state. Liking needs a registered
 * user; anyone else is sent to the sign-in screen instead.
 */
package app.discovery

import androidx.lifecycle.viewModelScope
import app.account.User.AccountState
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.core.Resource
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.discovery2.DiscoveryItem
import app.discovery2.DiscoveryItemBuilder
import app.map.usecase.SheetContentUseCase
import app.navigation5.AppNavigator
import app.poi3.Poi
import app.user.usecase.CurrentUserUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import poi.usecase.PoiLikeParams.LikeAction
import poi.usecase.PoiLikeUseCaseBase

class DiscoverySheetScreenViewModel(
    private val getDiscoverySheetContentUseCase: SheetContentUseCase,
    private val getUserUseCase: CurrentUserUseCase,
    private val likePoiUseCase: PoiLikeUseCaseBase,
    private val navigator: AppNavigator,
) : StateViewModel<DiscoverySheetScreenViewModel.ViewState, DiscoverySheetScreenViewModel.Intent>() {

    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val listItemData: List<DiscoveryItem> = emptyList()
    )

    sealed class Intent {
        data class LikePoi(val poi: Poi) : Intent()
        data class Refresh(val forceRefresh: Boolean = false) : Intent()
    }

    /**
     * Holds the running content collection so the next refresh can cancel it before starting its
     * own.
     */
    private var refreshJob: Job? = null

    fun dispatch(intent: Intent) {
        when (intent) {
            is Intent.Refresh -> refresh(intent.forceRefresh)
            is Intent.LikePoi -> likePoi(intent.poi)
        }
    }

    override fun createInitialState(): ViewState {
        return ViewState()
    }

    private fun likePoi(poi: Poi) {
        viewModelScope.launch {
            // Kick them off to login
            val user = getUserUseCase.observe().firstOrNull()
            // A null user, missing data or any status other than Registered all lead to sign-in,
            // and no like request is made.
            if (user?.data?.signInStatus != AccountState.Registered) {
                navigator.signIn.navigateToSignInScreen(UserLoginOrigin.Poi.label)
                return@launch
            }

            // The use case is configured through setters, so both must be set before observe()
            // is called. The action flips the current liked state.
            likePoiUseCase.setAction(
                if (poi.isLiked) {
                    LikeAction.Unlike
                } else {
                    LikeAction.Like
                }
            )
            likePoiUseCase.setPoiId(poi.id)

            // Only the first emission is read; if it is not a Success, nothing is refreshed and
            // the list keeps its old liked state.
            val likePoiResult = likePoiUseCase.observe().firstOrNull()
            if (likePoiResult is Resource.Success) {
                // Forces a fresh load so the list is rebuilt after the like or unlike.
                refresh(true)
            }
        }
    }

    private fun refresh(forceRefresh: Boolean) {
        // The flag is set before observe() is called, so the new collection picks it up.
        getDiscoverySheetContentUseCase.setForceRefresh(forceRefresh)
        // Each call replaces the previous collection, so an older result can't overwrite a newer one.
        refreshJob?.cancel()
        // Pairs each result with its built items; when the result carries no data the pair's
        // second value is null and the state gets an empty list.
        refreshJob = getDiscoverySheetContentUseCase.observe().map { result ->
            result to result.data?.let { DiscoveryItemBuilder(it).buildItems() }
        }.onEach {
            updateState { prev ->
                prev.copy(
                    state = LoadState.fromResult(it.first),
                    listItemData = it.second ?: emptyList()
                )
            }
        }.launchIn(viewModelScope)
    }
}
