/*
 * Drives a settings screen that shows toggle rows for analytics, push notifications and location,
 * built from the user's stored settings. All input arrives through handleIntent. Reload collects
 * the settings flow and passes each Resource to applyResource, which rebuilds the rows and the
 * load state. Toggles either open a permission screen or write a changed copy of the settings
 * through updateUserSettings, and permission outcomes are reported to the tracker. A permanent OS
 * denial puts a system settings Intent into the state, where it stays until HandleAlertClick
 * clears it.
 */
package app.permission.ui

import android.content.Intent
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.account.UserSettings
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.development.SettingsStrings
import app.navigation5.AppNavigator
import app.permission.tracking.LocationUsageStatus.LocationUsageState
import app.permission.tracking.LocationUsageStatus
import app.permission.tracking.NotificationOsStatus
import app.permission.tracking.NotificationPermStatus.NotificationPermState
import app.permission.tracking.NotificationPermStatus
import app.permission.tracking.PermissionAllowEvent
import app.permission.tracking.PermissionDeclineEvent
import app.permission.tracking.PermissionMedium
import app.permission.tracking.PermissionOrigin
import app.permission.tracking.PermissionSource
import app.permission.ui.SettingsScreenViewModel.SettingItem.SettingType
import app.user.usecase.UserSettingsObserverUseCase
import app.user.usecase.UserSettingsUseCase
import contentpage2.ContentPage.ContentPageType
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tracking.Tracker

class SettingsScreenViewModel constructor(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val getUserSettingsUseCase: UserSettingsUseCase,
    private val setUserSettingsUseCase: UserSettingsObserverUseCase,
    private val dispatchers: DispatcherProvider,
    private val tracker: Tracker
) : StateViewModel<SettingsScreenViewModel.ViewState, SettingsScreenViewModel.ViewIntent>() {

    /**
     * Handling Reload at construction means the settings flow is already being collected before
     * the screen first reads the state.
     */
    init {
        this.handleIntent(ViewIntent.Reload)
    }

    override fun createInitialState(): ViewState {
        return ViewState()
    }

    /**
     * Rows always come in the fixed order analytics, push, location, and no DarkMode row is built
     * here. Push and location show as checked only when their consent equals Granted, so any other
     * status shows unchecked. Analytics passes null as its note resource.
     */
    private fun SettingsScreenViewModel.buildSettingItems(
        userSettings: UserSettings,
    ): List<SettingItem> = listOf(
        SettingItem(
            SettingsStrings.analyticsTitle,
            null,
            SettingType.AppAnalytics,
            userSettings.appAnalyticsEnabled,
        ),
        SettingItem(
            SettingsStrings.pushTitle,
            SettingsStrings.pushNote,
            SettingType.PushNotifications,
            userSettings.pushNotificationUsageConsent == UserSettings.ConsentStatus.Granted
        ),
        SettingItem(
            SettingsStrings.locationTitle,
            SettingsStrings.locationNote,
            SettingType.LocationServices,
            userSettings.locationUsageConsent == UserSettings.ConsentStatus.Granted
        ),
    )


    /**
     * Loading and Error both rebuild the rows from a default UserSettings(), so the switches show
     * those defaults instead of the last loaded values. For example, an Error that follows a
     * Success resets the checked flags to whatever the defaults hold.
     */
    private fun applyResource(resource: Resource<UserSettings>) {
        when (resource) {
            is Resource.Loading -> updateState {
                it.copy(
                    state = LoadState.Loading,
                    settingItems = buildSettingItems(UserSettings())
                )
            }
            is Resource.Success -> updateState {
                it.copy(
                    state = LoadState.Success,
                    settingItems = buildSettingItems(resource.data)
                )
            }
            is Resource.Error -> updateState {
                it.copy(
                    state = LoadState.Error,
                    settingItems = buildSettingItems(UserSettings())
                )
            }
        }
    }

    /**
     * flatMapLatest cancels the previous inner flow on each new emission from the getter. Every
     * Success therefore writes the updated settings again and switches to the setter's flow. Each
     * call starts its own collection in viewModelScope, which runs until that scope ends.
     */
    private fun SettingsScreenViewModel.updateUserSettings(
        updateSetting: (UserSettings) -> UserSettings
    ) {
        // Once the current settings are loaded, store the updated copy and continue with the stored settings
        getUserSettingsUseCase.observe()
            .flatMapLatest { resource ->
                when (resource) {
                    is Resource.Loading -> flowOf(resource)
                    is Resource.Success -> {
                        // The lambda is applied to freshly loaded data, so only the field it
                        // changes differs from what is stored.
                        setUserSettingsUseCase.onUserSettingsLoaded(updateSetting(resource.data))
                        // From here on, the rows reflect what the setter use case emits, not the
                        // getter.
                        setUserSettingsUseCase.observe()
                    }
                    is Resource.Error -> flowOf(resource)
                }
            }
            .flowOn(dispatchers.defaultDispatcher)
            .onEach { resource -> applyResource(resource) }
            .launchIn(viewModelScope)
    }



    /**
     * Only appAnalyticsEnabled is written. The item inside the intent is used solely by
     * handleIntent to pick this branch.
     */
    private fun SettingsScreenViewModel.applySwitchItem(intent: ViewIntent.SwitchSettingItem, userSettings: UserSettings) =
        userSettings.copy(appAnalyticsEnabled = intent.checked)

    /**
     * The helpers below each return a copy of the settings with a single consent field set, ready
     * to be passed to updateUserSettings.
     */
    private fun SettingsScreenViewModel.withPushDenied(userSettings: UserSettings) =
         userSettings.copy(
             pushNotificationUsageConsent = UserSettings.ConsentStatus.Denied
         )

    private fun SettingsScreenViewModel.withLocationDenied(userSettings: UserSettings) =
        userSettings.copy(
            locationUsageConsent = UserSettings.ConsentStatus.Denied
        )

    private fun SettingsScreenViewModel.withPushGranted(userSettings: UserSettings) =
        userSettings.copy(
            pushNotificationUsageConsent = UserSettings.ConsentStatus.Granted
        )

    private fun SettingsScreenViewModel.withLocationGranted(userSettings: UserSettings) =
        userSettings.copy(
            locationUsageConsent = UserSettings.ConsentStatus.Granted
        )

    /**
     * ACTION_APPLICATION_DETAILS_SETTINGS is the standard action for the system's per-app details
     * page. Placing it in the state leaves launching it to whoever observes the state.
     */
    private fun SettingsScreenViewModel.withSettingsIntent(state: ViewState) =
        state.copy(
            permissionIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        )


    /**
     * Clearing the intent prevents the same settings Intent from being acted on again after the
     * alert is dismissed.
     */
    private fun SettingsScreenViewModel.clearPermissionIntent(state: ViewState) =
        state.copy(permissionIntent = null)


    /**
     * Records a Custom-source location allow or decline event with origin Settings, and sets the
     * location user property to Authorized or Denied to match.
     */
    private fun handleLocationPermission(granted: Boolean) {
        if (granted) {
            tracker.trackProviderEvent(
                PermissionAllowEvent(
                    PermissionOrigin.Settings,
                    PermissionMedium.Location,
                    PermissionSource.Custom,
                )
            )
            tracker.setUserProperty(
                LocationUsageStatus(LocationUsageState.Authorized)
            )
        } else {
            tracker.trackProviderEvent(
                PermissionDeclineEvent(
                    PermissionOrigin.Settings,
                    PermissionMedium.Location,
                    PermissionSource.Custom,
                )
            )
            tracker.setUserProperty(
                LocationUsageStatus(LocationUsageState.Denied)
            )
        }
    }

    /**
     * Works the same way for notifications, except the user property becomes Enabled or Disabled.
     */
    private fun handleNotificationPermission(granted: Boolean) {
        if (granted) {
            tracker.trackProviderEvent(
                PermissionAllowEvent(
                    PermissionOrigin.Settings,
                    PermissionMedium.Notification,
                    PermissionSource.Custom,
                )
            )
            tracker.setUserProperty(
                NotificationPermStatus(NotificationPermState.Enabled)
            )
        } else {
            tracker.trackProviderEvent(
                PermissionDeclineEvent(
                    PermissionOrigin.Settings,
                    PermissionMedium.Notification,
                    PermissionSource.Custom,
                )
            )
            tracker.setUserProperty(
                NotificationPermStatus(NotificationPermState.Disabled)
            )
        }
    }

    /**
     * Dispatches one intent at a time. Some branches change state, some only navigate, and some
     * only report to the tracker.
     */
    fun handleIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.Reload -> {
                // Each Reload starts another collection in viewModelScope, and every collection
                // keeps feeding applyResource.
                getUserSettingsUseCase.observe()
                    .flowOn(dispatchers.defaultDispatcher)
                    .onEach { resource -> applyResource(resource) }
                    .launchIn(viewModelScope)
            }
            is ViewIntent.NavigateBack -> {
                navigator.navigateBack()
            }
            is ViewIntent.NavigateToPrivacyPolicy -> {
                navigator.account.navigateToLegalPageContentScreen(ContentPageType.PrivacyPolicy)
            }
            is ViewIntent.SwitchSettingItem -> {
                when (intent.item.type) {
                    // Analytics is the only toggle that writes its new value directly in both
                    // directions.
                    SettingType.AppAnalytics -> updateUserSettings { userSettings ->
                        applySwitchItem(intent, userSettings)
                    }
                    SettingType.PushNotifications -> {
                        // Switching push on stores nothing here. The stored consent changes only
                        // when a CommitNotificationPermission intent comes back. Switching it off
                        // writes Denied and tracks a decline right away.
                        if (intent.checked) {
                            navigator.account.navigateToNotificationPermissionScreen()
                        } else {
                            updateUserSettings { withPushDenied(it) }
                            handleNotificationPermission(false)
                        }
                    }
                    SettingType.LocationServices -> {
                        // Location mirrors push: turning it on opens the permission screen and
                        // waits for CommitCustomLocationPermission, while turning it off stores
                        // Denied immediately.
                        if (intent.checked) {
                            navigator.account.navigateToLocationPermissionScreen()
                        } else {
                            updateUserSettings { withLocationDenied(it) }
                            handleLocationPermission(false)
                        }
                    }
                    // DarkMode is accepted but causes no change.
                    SettingType.DarkMode -> {}
                }
            }
            is ViewIntent.CommitNotificationPermission -> {
                // A declined commit only reports the decline. The stored consent is left as it
                // was, so a row that was already unchecked stays unchecked.
                if (intent.granted) {
                    updateUserSettings { withPushGranted(it) }
                    handleNotificationPermission(true)
                } else {
                    handleNotificationPermission(false)
                }
            }
            is ViewIntent.CommitCustomLocationPermission -> {
                // Only a grant stores a new location consent. A refusal is reported but leaves the
                // stored consent unchanged.
                if (intent.granted) {
                    updateUserSettings { withLocationGranted(it) }
                    handleLocationPermission(true)
                } else {
                    handleLocationPermission(false)
                }
            }
            is ViewIntent.HandleOSPermissionGranted -> {
                // These OS events use PermissionSource.Native and the NotificationOsStatus
                // property. They never touch the stored consent, which is tracked separately under
                // the Custom source.
                tracker.trackProviderEvent(
                    PermissionAllowEvent(
                        PermissionOrigin.Settings,
                        PermissionMedium.Notification,
                        PermissionSource.Native,
                    )
                )
                tracker.setUserProperty(
                    NotificationOsStatus(NotificationOsStatus.OsAuthorizationState.Authorized)
                )
            }
            is ViewIntent.HandleOSPermissionDenied -> {
                // A permanent denial sends no tracking event. It only exposes the settings Intent
                // so the user can change the permission in the system app details page.
                if (intent.permanently) {
                    updateState {
                        withSettingsIntent(it)
                    }
                } else {
                    tracker.trackProviderEvent(
                        PermissionDeclineEvent(
                            PermissionOrigin.Settings,
                            PermissionMedium.Notification,
                            PermissionSource.Native,
                        )
                    )
                    tracker.setUserProperty(
                        NotificationOsStatus(NotificationOsStatus.OsAuthorizationState.Denied)
                    )
                }
            }
            is ViewIntent.HandleAlertClick -> updateState {
                // Clearing the Intent here is the only way it leaves the state once it has been
                // set.
                clearPermissionIntent(it)
            }
        }
    }

    /**
     * Starts in LoadState.Initial with no rows and no pending Intent. applyResource replaces the
     * rows and the load state together on every emission.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val settingItems: List<SettingItem> = listOf(),
        val permissionIntent: Intent? = null
    )

    /**
     * The set of actions the screen can send. Permission outcomes come back as the Commit and
     * HandleOS intents.
     */
    sealed class ViewIntent {
        data object Reload : ViewIntent()
        data object NavigateBack : ViewIntent()
        data object NavigateToPrivacyPolicy : ViewIntent()
        data class CommitNotificationPermission(val granted: Boolean) : ViewIntent()
        data class CommitCustomLocationPermission(val granted: Boolean) : ViewIntent()
        data class SwitchSettingItem(val item: SettingItem, val checked: Boolean) : ViewIntent()
        data object HandleAlertClick: ViewIntent()
        data object HandleOSPermissionGranted : ViewIntent()
        data class HandleOSPermissionDenied(val permanently: Boolean) : ViewIntent()
    }

    /**
     * Both resource fields hold string resource ids, and a null noteResId means the row has no
     * note. isChecked is derived from the stored settings when buildSettingItems runs.
     */
    data class SettingItem(
        @StringRes val titleResId: Int,
        @StringRes val noteResId: Int?,
        val type: SettingType,
        val isChecked: Boolean
    ) {
        /**
         * DarkMode can be dispatched but is never shown as a row by buildSettingItems.
         */
        enum class SettingType {
            AppAnalytics, PushNotifications, LocationServices, DarkMode
        }
    }
}
