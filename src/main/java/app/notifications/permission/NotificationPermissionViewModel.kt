/*
 * Turns the user's answer on the push-notification prompt into a consent value on the user
 * settings, then navigates back with a true/false result. handleIntent sends Accept and Reject
 * through continueWithConsent. It sends the privacy-policy intent straight to the legal content
 * page. continueWithConsent reads the settings from the first use case and copies each non-loading
 * value with the new consent. It passes that copy to the second use case and follows its observed
 * flow. That chain runs on the default dispatcher and lives as long as viewModelScope.
 */
package app.notifications.permission

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.account.UserSettings
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.navigation5.AppNavigator
import app.user.usecase.UserSettingsObserverUseCase
import app.user.usecase.UserSettingsUseCase
import contentpage2.ContentPage
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class NotificationPermissionViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val getUserSettingsUseCase: UserSettingsUseCase,
    private val setUserSettingsUseCase: UserSettingsObserverUseCase,
    private val dispatchers: DispatcherProvider,
) : StateViewModel<NotificationPermissionViewModel.ViewState, NotificationPermissionViewModel.Intent>() {
    companion object {
        const val MAX_ITEMS = 8
        /**
         * Key under which the previous screen receives the boolean result; the value is true only
         * when the resulting settings carry Granted consent.
         */
        const val NOTIFICATION_RESULT_KEY_NOTIFICATION_PERMISSION = "NOTIFICATION_RESULT_KEY_NOTIFICATION_PERMISSION"
    }

    override fun createInitialState(): ViewState = ViewState()

    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.AcceptPushNotifications -> continueWithConsent(consent = UserSettings.ConsentStatus.Granted)
            is Intent.RejectPushNotifications -> continueWithConsent(consent = UserSettings.ConsentStatus.Denied)
            is Intent.NavigateToPrivacyPolicy -> navigator.account.navigateToLegalPageContentScreen(
                contentPageType = ContentPage.ContentPageType.PrivacyPolicy,
            )
        }
    }

    private fun continueWithConsent(consent: UserSettings.ConsentStatus) {
        getUserSettingsUseCase.observe()
            .transformLatest { result ->
                if (result !is Resource.Loading) {
                    // Loading results are dropped, so flatMapLatest only sees settled values; data
                    // is nullable, which the next step handles.
                    emit(result.data)
                }
            }
            .flatMapLatest { userSettings ->
                userSettings?.copy(pushNotificationUsageConsent = consent)?.let { userSettings ->
                    setUserSettingsUseCase.onUserSettingsLoaded(userSettings)
                    // A null settings value skips this branch and yields one Resource.Error, which
                    // is not Loading, so onEach still navigates back instead of leaving the screen
                    // waiting.
                    setUserSettingsUseCase.observe()
                } ?: flowOf(Resource.Error())
            }
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { result ->
                if (result !is Resource.Loading) {
                    val userSettings = result.data
                    // A missing settings value or Denied gives false; for example, Accept followed
                    // by settings that come back with Granted gives true.
                    val granted = userSettings?.pushNotificationUsageConsent == UserSettings.ConsentStatus.Granted
                    // This runs once for every non-loading result the observed flow emits, not
                    // just the first.
                    navigator.navigateBackWithResult(
                        key = NOTIFICATION_RESULT_KEY_NOTIFICATION_PERMISSION,
                        value = granted,
                    )
                }
            }
            .launchIn(scope = viewModelScope)
    }

    /**
     * Holds only a LoadState starting at Initial; nothing in this class changes it.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
    )

    sealed class Intent {
        data object AcceptPushNotifications : Intent()
        data object RejectPushNotifications : Intent()
        data object NavigateToPrivacyPolicy : Intent()
    }
}
