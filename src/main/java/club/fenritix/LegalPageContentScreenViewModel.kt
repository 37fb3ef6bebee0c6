/*
 * Turns user intents into view state for a screen that shows one legal content page. A back intent
 * asks the navigator to go back. The licenses page is shown at once as a successful empty page.
 * Every other page type sets the shared content use case to that type, then collects its flow in
 * viewModelScope and copies each Success or Error result into ViewState through updateState.
 */
package club.fenritix

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.contentpage.BaseContentPageUseCase
import contentpage2.ContentPage
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LegalPageContentScreenViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val getContentPageUseCase: BaseContentPageUseCase,
    private val dispatchers: DispatcherProvider,
) : StateViewModel<LegalPageContentScreenViewModel.ViewState, LegalPageContentScreenViewModel.LegalPageIntent>() {

    override fun createInitialState(): ViewState = ViewState()

    fun sendViewIntent(intent: LegalPageIntent) {
        when (intent) {
            is LegalPageIntent.NavigateToContentPage -> {
                when (intent.contentPageType) {
                    ContentPage.ContentPageType.Licenses -> updateState {
                        showLicenses(it)
                    }
                    ContentPage.ContentPageType.Imprint, ContentPage.ContentPageType.ClubPrivacyPolicy, ContentPage.ContentPageType.PrivacyPolicy,
                    ContentPage.ContentPageType.ClubTermsAndConditions, ContentPage.ContentPageType.OperaterInformation,
                    -> {
                        // The use case is configured through its mutable type property, so the
                        // assignment comes before observe(). Each intent of this kind launches a
                        // new collection in viewModelScope. flowOn moves only the upstream work to
                        // the default dispatcher, while onEach and the state updates run in
                        // viewModelScope's own context.
                        getContentPageUseCase.type = intent.contentPageType
                        getContentPageUseCase.observe()
                            .flowOn(dispatchers.defaultDispatcher)
                            .onEach { result ->
                                when (result) {
                                    is Resource.Loading -> {}
                                    is Resource.Success -> {
                                        // Loading results are ignored, so the previous state stays
                                        // visible until a Success or an Error arrives.
                                        updateState {
                                            it.copy(
                                                state = LoadState.Success,
                                                data = result.data.content,
                                            )
                                        }
                                    }
                                    is Resource.Error -> {
                                        // The error result's data is nullable, so the screen can
                                        // get an Error state with no content, or with whatever
                                        // content the error still carries.
                                        updateState {
                                            it.copy(
                                                state = LoadState.Error,
                                                data = result.data?.content,
                                            )
                                        }
                                    }
                                }
                            }
                            .launchIn(viewModelScope)
                    }
                }
            }
            // Going back leaves the view state as it is.
            LegalPageIntent.BackPressed -> {
                navigator.navigateBack()
            }
        }
    }

    /**
     * No content is fetched for licenses, so there is no Loading or Error path here. The state
     * goes straight to Success with EmptyPageContent.
     */
    private fun showLicenses(state: ViewState): ViewState {
        return state.copy(
            state = LoadState.Success,
            data = ContentPage.PageContent.EmptyPageContent,
        )
    }

    sealed class LegalPageIntent {
        object BackPressed : LegalPageIntent()
        data class NavigateToContentPage(val contentPageType: ContentPage.ContentPageType) : LegalPageIntent()
    }

    /**
     * Starts as Initial with null data. Data stays null until a page loads or an error result
     * carries content.
     */
    data class ViewState(val state: LoadState = LoadState.Initial, val data: ContentPage.PageContent? = null)
}
