/*
 * View model for a location-consent screen. On creation it parses the HTML permission text into
 * the view state. Accept and reject intents write the matching consent into the user settings,
 * then navigate back with a boolean result under KEY_LOCATION_PERMISSION. The privacy intent only
 * opens the legal content page.
 */
package app.location2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.account.UserSettings
import app.core.AppContext
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.format.HtmlParser
import app.navigation5.AppNavigator
import app.user.usecase.UserSettingsObserverUseCase
import app.user.usecase.UserSettingsUseCase
import contentpage2.ContentPage
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class LocationPermissionViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val dispatchers: DispatcherProvider,
    private val getUserSettingsUseCase: UserSettingsUseCase,
    private val setUserSettingsUseCase: UserSettingsObserverUseCase,
) : StateViewModel<LocationPermissionViewModel.ViewState, LocationPermissionViewModel.Intent>() {
    companion object {
        /**
         * Result key the previous screen reads; the value sent with it is true only when the
         * stored consent ends up Granted.
         */
        const val KEY_LOCATION_PERMISSION = "LOCATION_RESULT_KEY_LOCATION_PERMISSION"
    }

    init {
        // Parse the HTML permission text off the main thread, then publish it to the state
        viewModelScope.launch(dispatchers.ioDispatcher) {
            val parsedText = HtmlParser.parse(AppContext.get().getString(R.string.location_permission_text))
            withContext(dispatchers.mainDispatcher) {
                updateState { it.copy(htmlElements = parsedText) }
            }
        }
    }

    override fun createInitialState(): ViewState = ViewState()

    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.AcceptLocationPermission -> continueWithConsent(UserSettings.ConsentStatus.Granted)
            is Intent.NavigateToPrivacyPolicy -> {
                navigator.account.navigateToLegalPageContentScreen(ContentPage.ContentPageType.PrivacyPolicy, onlyIfResumed = true)
            }

            is Intent.RejectLocationPermission -> continueWithConsent(UserSettings.ConsentStatus.Denied)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun continueWithConsent(usageConsent: UserSettings.ConsentStatus) {
        // Reads the current settings, writes them back with the new consent, then watches the
        // setter's flow for the outcome. The latest-variants cancel stale inner work if a newer
        // emission arrives. Each call starts a new collector in viewModelScope.
        getUserSettingsUseCase
            .observe()
            .transformLatest { resource ->
                if (resource !is Resource.Loading) {
                    // data may still be null here for a non-loading resource, which is handled by
                    // the null branch below.
                    emit(resource.data)
                }
            }
            .flatMapLatest { userSettings ->
                if (userSettings == null) {
                    flowOf(Resource.Error<UserSettings>())
                } else {
                    val updatedSettings = userSettings.copy(locationUsageConsent = usageConsent)
                    setUserSettingsUseCase.onUserSettingsLoaded(updatedSettings)
                    return@flatMapLatest setUserSettingsUseCase.observe()
                }
            }.flowOn(dispatchers.defaultDispatcher)
            .onEach { userSettings ->
                if (userSettings !is Resource.Loading) {
                    // Granted gives true; Denied or missing data gives false. For example, a
                    // Reject intent stores Denied and returns false.
                    val locationPermission = userSettings.data?.locationUsageConsent == UserSettings.ConsentStatus.Granted
                    navigator.navigateBackWithResult(KEY_LOCATION_PERMISSION, locationPermission, true)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * User actions dispatched by handleIntent.
     */
    sealed class Intent {
        data object AcceptLocationPermission : Intent()
        data object RejectLocationPermission : Intent()
        data object NavigateToPrivacyPolicy : Intent()
    }

    /**
     * Only htmlElements is changed by this class; state keeps its Initial default.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val htmlElements: List<HtmlParser.HtmlElement> = emptyList()
    )
}
